/*
 * Carries whatever error ended the load, which may be null.
 */
package loadresult

class Failure(val error: Any?) : LoadResult()
