/*
 * Reduces a (nonFiltered, loading) pair to true only when both hold, e.g. (true, false) gives
 * true, (true, true) false.
 */
package circlet.platform.client

internal class DebouncedPagedListOnFluxLoaderHidden1 : (Pair<Boolean, Boolean>) -> Boolean {
    public override fun invoke(p: Pair<Boolean, Boolean>): Boolean {
        val (nonFiltered, loading) = p
        return (nonFiltered && !loading)
    }
}
