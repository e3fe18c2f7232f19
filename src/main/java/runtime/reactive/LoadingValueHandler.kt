/*
 * A handler, callable as a function, that launches onData for a Loaded value with lifetimed.launch
 * on defaultDispatcher; every other LoadingValue state is ignored.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.defaultDispatcher

class LoadingValueHandler<T : Any>(private val onData: suspend (T) -> Unit) : (Lifetimed, LoadingValue<T>) -> Unit {
    override fun invoke(lifetimed: Lifetimed, value: LoadingValue<T>) {
        when {
            value is LoadingValue.Loaded -> lifetimed.launch(defaultDispatcher) {
                onData(value.value)
            }
            else -> Unit
        }
    }
}
