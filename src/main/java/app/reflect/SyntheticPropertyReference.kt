/*
 * Property reference that can mark itself synthetic from bit 2 of flags, while bit 1 is passed to
 * the superclass. A synthetic reference reflects to itself, so its toString falls back to a fixed
 * message and getNonSyntheticProperty throws. Equality compares owner, name, signature and
 * receiver.
 */
package app.reflect

import r7.c_2
import r7.v_2

abstract class SyntheticPropertyReference : PropertyReferenceBase, v_2 {
    @JvmField
    val synthetic: Boolean

    constructor(): super() {
        synthetic = false
    }

    constructor(
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ): super(receiver, owner, name, signature, (flags and 1) == 1) {
        // For example, flags 3 passes true and sets synthetic, and flags 2 passes false and still
        // sets synthetic.
        synthetic = (flags and 2) == 2
    }

    final override fun equals(other: Any?): Boolean =
        when {
            other === this -> true
            other is SyntheticPropertyReference ->
                this.getOwner() == other.getOwner()
                        && name == other.name
                        && signature == other.signature
                        && receiver == other.receiver
            other is v_2 -> other == this.reflect()
            else -> false
        }

    /**
     * The receiver is left out of the hash, which stays consistent with equals because equal
     * references share owner, name and signature.
     */
    final override fun hashCode(): Int =
        (((getOwner().hashCode()*31)+name.hashCode())*31)+signature.hashCode()

    final override fun reflect(): c_2 =
        if (synthetic) this else super.reflect()

    final override fun toString(): String =
        reflect().let {
            if (it !== this) {
                it.toString()
            } else "property $name (Kotlin reflection is not available)"
        }

    final override fun getNonSyntheticProperty(): v_2 {
        if (synthetic) {
            throw UnsupportedOperationException(
                "Kotlin reflection is not yet supported for synthetic Java properties"
            )
        }
        return super.getNonSyntheticProperty() as v_2
    }
}
