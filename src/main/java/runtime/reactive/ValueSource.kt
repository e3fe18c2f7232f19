/*
 * Source holding a signal and an optional current value; each new handler subscribes, then
 * immediately gets the stored value if present.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

internal class ValueSource<out T> : Source<T> {

    internal val signal: SignalImpl<@UnsafeVariance T> = Signal.create()

    internal var value: Maybe<@UnsafeVariance T> = Maybe.None

    override fun forEach(handler: (T) -> Unit, lt: Lifetime) {
        signal.forEach(handler, lt)

        (value as? Maybe.Just<T>)?.also { handler(it.value) }
    }
}
