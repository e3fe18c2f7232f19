/*
 * Maps a debounced paged flux to its elements property, unchanged.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetimed

class ElementsFlatMap<T : Any> {
    operator fun invoke(lifetimed: Lifetimed, flux: DebouncedPagedListOnFlux<T>) = flux.elements
}
