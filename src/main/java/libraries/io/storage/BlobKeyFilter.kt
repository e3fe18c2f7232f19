/*
 * A predicate over blob keys that returns true for every string, so no key is ever filtered out.
 */
package libraries.io.storage

internal object BlobKeyFilter : (String) -> Boolean {
    override fun invoke(it: String) = true
}
