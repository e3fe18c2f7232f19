package runtime.reactive

import androidx.profileinstaller.CommonHelpers
import libraries.coroutines.extra.Lifetime

/**
 * Signal that passes every emitted value straight on to its inner signal.
 */
class PausableSignal<T> : Signal<T> {

    private val signal: SignalImpl<T> = CommonHelpers.newSignal(Signal)

    private val pausedValues = mutableListOf<T>()

    /**
     * Nothing is ever held back, and pausedValues is never written.
     */
    override fun emit(v: T) {
        signal.emit(v)
    }

    override fun forEach(onevent: (T) -> Unit, lifetime: Lifetime) {
        signal.forEach(onevent, lifetime)
    }

}
