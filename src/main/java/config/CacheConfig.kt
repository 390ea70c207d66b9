package config

/** Fetch settings of the remote config: the minimum interval between fetches, in seconds. */
class CacheConfig {
    var intervalSeconds = 0L
}
