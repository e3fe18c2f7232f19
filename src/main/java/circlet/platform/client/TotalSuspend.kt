/*
 * Returns the flux's current total value at call time, possibly null.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetimed

class TotalSuspend<T : Any> {
    suspend operator fun invoke(lifetimed: Lifetimed, flux: DebouncedPagedListOnFlux<T>): Int? {
        return flux.total.value
    }
}
