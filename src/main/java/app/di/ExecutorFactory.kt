/*
 * Resolves an Executor from a dependency container, chosen by an integer type fixed at
 * construction. e() builds a key that pairs one l5 class with Executor::class.java, passes it to
 * container.q, and wraps the result in D8.X_2.
 */
package app.di

import java.util.concurrent.Executor

class ExecutorFactory(val type: Int) : o5.c_2<Any> {
    override fun e(container: D2.d_2): Any {
        // 1 maps to l5.a_2, 2 to l5.c_2 and 3 to l5.b_2; 0, 4 and any other number fall to else
        // and use l5.d_2.
        return when (type) {
            1 -> D8.X_2(
                container.q(
                    o5.o_2(
                        l5.a_2::class.java,
                        Executor::class.java
                    )
                )
            )

            2 -> D8.X_2(
                container.q(
                    o5.o_2(
                        l5.c_2::class.java,
                        Executor::class.java
                    )
                )
            )

            3 -> D8.X_2(
                container.q(
                    o5.o_2(
                        l5.b_2::class.java,
                        Executor::class.java
                    )
                )
            )

            else -> D8.X_2(
                container.q(
                    o5.o_2(
                        l5.d_2::class.java,
                        Executor::class.java
                    )
                )
            )
        }
    }

    /**
     * BACKGROUND_EXECUTOR (0) and DEFAULT_EXECUTOR (4) both reach the else branch, so they resolve
     * the same key.
     */
    companion object {
        val BACKGROUND_EXECUTOR = ExecutorFactory(0)
        val BLOCKING_EXECUTOR = ExecutorFactory(1)
        val LIGHTWEIGHT_EXECUTOR = ExecutorFactory(2)
        val SCHEDULED_EXECUTOR = ExecutorFactory(3)
        val DEFAULT_EXECUTOR = ExecutorFactory(4)
    }
}
