package ads2

/**
 * The shared registry created once under [lock] (DefaultValueSupplier kind 15).
 */
class SingletonRegistry {
    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: SingletonRegistry? = null
    }
}
