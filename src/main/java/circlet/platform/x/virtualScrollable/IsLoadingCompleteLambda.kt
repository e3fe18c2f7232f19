/*
 * Returns true only for a LoadingValue.Loaded value; the lifetime argument is ignored and every
 * other state gives false.
 */
package circlet.platform.x.virtualScrollable

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue

private class IsLoadingCompleteLambda : Function2<Lifetimed, LoadingValue<*>, Boolean> {
    override fun invoke(lifetimed: Lifetimed, value: LoadingValue<*>): Boolean {
        return value is LoadingValue.Loaded<*>
    }
}
