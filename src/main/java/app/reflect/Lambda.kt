/*
 * Base for serializable function objects with a fixed arity, whose text comes from
 * Reflection.renderLambdaToString.
 */
package app.reflect

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class Lambda(override val arity: Int) : FunctionBase<Any>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
