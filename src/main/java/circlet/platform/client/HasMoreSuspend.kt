/*
 * Reads the flux's current hasMoreItems value once, so a null value reaches the caller as null.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetimed

class HasMoreSuspend<T : Any> {
    suspend operator fun invoke(lifetimed: Lifetimed, flux: DebouncedPagedListOnFlux<T>): Boolean? {
        return flux.hasMoreItems.value
    }
}
