/*
 * Carries the non-null value that a load produced.
 */
package loadresult

class Success(val value: Any) : LoadResult()
