/*
 * Converts a flag to a LoadingValue: true becomes Loading, and false becomes Loaded carrying Unit.
 */
package circlet.platform.client

import runtime.reactive.LoadingValue

internal class DebouncedPagedListOnFluxIsLoadingToValue : (Boolean) -> LoadingValue<Unit> {
    public override fun invoke(x: Boolean): LoadingValue<Unit> = if (x)
        LoadingValue.Loading
    else
        LoadingValue.Loaded(Unit)
}
