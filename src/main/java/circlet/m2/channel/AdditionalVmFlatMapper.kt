/*
 * Acts as an identity flat-map step: the inner loading property is returned as is and the lifetime
 * is ignored.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty

object AdditionalVmFlatMapper : (Lifetimed, LoadingProperty<Unit>) -> LoadingProperty<Unit> {

    override fun invoke(
        lt: Lifetimed,
        byLoading: LoadingProperty<Unit>
    ): LoadingProperty<Unit> =
        byLoading

}
