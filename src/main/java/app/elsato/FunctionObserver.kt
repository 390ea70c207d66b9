/*
 * Wraps a function object as a LiveData Observer that passes each changed value to it. The
 * MovieListHandler constructor records kind 0 and the Function1 constructor records kind 1. Every
 * branch casts the same stored object to a one-argument function, so kind never changes the
 * behaviour.
 */
package app.elsato

import androidx.lifecycle.Observer

class FunctionObserver : Observer<Any?> {

    private val function: Any

    private val kind: Int

    private constructor(function: Any, kind: Int) {
        this.function = function
        this.kind = kind
    }

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (function as (Any?) -> Unit).invoke(t)
            else -> (function as (Any?) -> Unit).invoke(t)
        }
    }

    fun getFunctionDelegate(): Function1<*, *> {
        return when (kind) {
            0 -> function as Function1<*, *>
            else -> function as Function1<*, *>
        }
    }

    /**
     * Equality ignores kind and compares only the wrapped functions, which keeps it consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionObserver) {
            val function2 = other.function
            return this.function == function2
        }
        return false
    }

    override fun hashCode(): Int {
        return when (kind) {
            0 -> function.hashCode()
            else -> function.hashCode()
        }
    }

    constructor(function: MovieListHandler) : this(function as Any, 0)

    constructor(function: Function1<*, *>) : this(function as Any, 1)
}
