/*
 * Takes a cache and, being typed Nothing, never returns normally.
 */
package runtime.x.primitives

internal class VMCacheWithCacheFunction : (VMCached) -> Nothing {
    override fun invoke(cached: VMCached): Nothing {
        throw NullPointerException()
    }
}
