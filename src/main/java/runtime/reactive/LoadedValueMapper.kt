/*
 * Wraps any value as LoadingValue.Loaded and ignores the lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private object LoadedValueMapper : (Lifetimed, Any?) -> LoadingValue<Any?> {
    override fun invoke(lifetime: Lifetimed, it: Any?): LoadingValue<Any?> {
        return LoadingValue.Loaded(it)
    }
}
