/*
 * A singleton two-argument function that accepts nullable values in both positions and does
 * nothing.
 */
package libraries.collections

internal object SLRUMapNoOpCallback : (Any?, Any?) -> Unit {
    override operator fun invoke(p1: Any?, p2: Any?) = Unit
}
