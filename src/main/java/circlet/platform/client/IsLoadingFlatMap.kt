/*
 * Maps a debounced paged flux to its isLoading property, unchanged.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetimed

class IsLoadingFlatMap<T : Any> {
    operator fun invoke(lifetimed: Lifetimed, flux: DebouncedPagedListOnFlux<T>) = flux.isLoading
}
