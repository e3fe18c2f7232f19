/*
 * Exposes only the payloads of Loaded values from a loading source. It skips Loading and Failure,
 * so subscribers keep whatever loaded value they last got.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class LastLoadedValue<T>(private val source: Source<LoadingValue<T>>) : Source<T> {
    override fun forEach(notify: (T) -> Unit, lifetime: Lifetime) {
        source.forEach({ value ->
            if (value is LoadingValue.Loaded) {
                notify(value.value)
            }
        }, lifetime)
    }
}
