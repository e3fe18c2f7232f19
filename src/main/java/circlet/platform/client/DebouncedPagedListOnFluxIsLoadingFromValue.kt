/*
 * Maps a LoadingValue to true only for the Loading case; any other case gives false.
 */
package circlet.platform.client

import runtime.reactive.LoadingValue

internal class DebouncedPagedListOnFluxIsLoadingFromValue : (LoadingValue<Unit>) -> Boolean {
    public override fun invoke(x: LoadingValue<Unit>): Boolean = x is LoadingValue.Loading
}
