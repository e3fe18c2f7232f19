package circlet.platform.client

import runtime.reactive.LoadingValue

/**
 * Inverse of the mapping above. Only Loading gives true.
 */
internal class DebouncedPagedListOnFluxIsLoading2 : (LoadingValue<Unit>) -> Boolean {
    public override fun invoke(x: LoadingValue<Unit>): Boolean = x is LoadingValue.Loading
}
