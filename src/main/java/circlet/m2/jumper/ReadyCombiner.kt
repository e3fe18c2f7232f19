package circlet.m2.jumper

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.isLoaded
import runtime.reactive.isLoading

/**
 * Merges several loading states into one: any Loading wins, then any Loaded gives Loaded(null),
 * and otherwise the first value is passed through.
 */
private object ReadyCombiner : (Lifetimed, List<LoadingValue<*>>) -> LoadingValue<*> {
    override fun invoke(lt: Lifetimed, loadingValues: List<LoadingValue<*>>): LoadingValue<*> =
        when {
            loadingValues.any { it.isLoading() } -> LoadingValue.Loading
            loadingValues.any { it.isLoaded() } -> LoadingValue.Loaded(null)
            else -> loadingValues.first()
        }
}
