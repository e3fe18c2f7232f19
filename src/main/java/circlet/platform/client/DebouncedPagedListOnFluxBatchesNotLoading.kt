/*
 * Predicate on an (isLoading, list) pair that passes only when the flag is false; the list is
 * ignored.
 */
package circlet.platform.client

internal class DebouncedPagedListOnFluxBatchesNotLoading : (Pair<Boolean, List<Any>>) -> Boolean {
    public override fun invoke(p: Pair<Boolean, List<Any>>): Boolean {
        val (isLoading, _) = p
        return !isLoading
    }
}
