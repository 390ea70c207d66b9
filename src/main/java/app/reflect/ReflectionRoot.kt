/*
 * Declares an abstract w_2 base with an empty companion object and no members of its own.
 */
package app.reflect

import r7.w_2

abstract class ReflectionRoot : w_2 {
    companion object
}
