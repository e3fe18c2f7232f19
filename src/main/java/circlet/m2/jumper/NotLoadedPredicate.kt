package circlet.m2.jumper

import runtime.reactive.LoadingValue

/**
 * True for every LoadingValue that is not LoadingValue.Loaded.
 */
private object NotLoadedPredicate : (LoadingValue<Any>) -> Boolean {
    override fun invoke(value: LoadingValue<Any>): Boolean {
        return value !is LoadingValue.Loaded
    }
}
