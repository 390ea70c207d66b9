package app.reflect

import java.io.Serializable

abstract class Lambda(override val arity: Int) : FunctionWithArity, Serializable {
    /**
     * Text comes from ReflectionAccess.factory rather than the default object form.
     */
    override fun toString(): String = ReflectionAccess.factory.renderLambdaToString(this)
}
