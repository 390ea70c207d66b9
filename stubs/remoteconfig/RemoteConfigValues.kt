// Stand-in for the app's Firebase Remote Config values (firebase-config is not served here): no
// value was ever fetched, so every getter answers its default.
package remoteconfig

class RemoteConfigValues {
    fun getRemoteConfig(): RemoteConfigValues = this

    fun getLong(key: String): Long = 0L

    fun getString(key: String): String = ""

    fun getBoolean(key: String): Boolean = false
}
