/*
 * Wraps a Java class as a ClassContainer whose equality and hash depend on jClass alone, and whose
 * text notes that reflection is unavailable.
 */
package app.reflect

class ClassReference(
    override val jClass: Class<out Any>,
    moduleName: String
) : ClassContainer {
    override fun equals(other: Any?) =
        other is ClassReference && jClass == other.jClass
    override fun hashCode() = jClass.hashCode()
    override fun toString() =
        "$jClass (Kotlin reflection is not available)"
}
