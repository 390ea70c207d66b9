/*
 * Reads Build.VERSION.SDK_INT once through reflection, yielding null when the class or field is
 * missing, the value is not an Int, or it is not positive.
 */
package app.android.sdk

internal object AndroidVersion {
    @JvmField
    val sdkInt: Int? = run {
        val fromBuild = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val field = buildClass.getField("SDK_INT")
            val value = field.get(null)
            value as? Int
        } catch (_: Throwable) {
            null
        }
        fromBuild?.takeIf { it > 0 }
    }
}
