/*
 * Declares a cache with a nullable cached value and key, plus a clear method that returns Any?.
 */
package circlet.exceptionsHandler

interface ClientExceptionCache {

    val cachedValue: Any?
    val cacheKey: Any?

    fun clear(): Any?

}
