/*
 * A singleton two-argument function, nullable first and non-null second, that ignores both and
 * returns Unit.
 */
package libraries.collections

internal object SLRUCacheNoOpCallback : (Any?, Any) -> Unit {
    override operator fun invoke(p1: Any?, p2: Any) = Unit
}
