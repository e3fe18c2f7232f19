package runtime.reactive

/**
 * A source that its owner fires values into; emit and fire are the same, and an implementation
 * overrides one of them.
 */
interface Signal<T> : Source<T> {
    fun emit(v: T): Unit = fire(v)

    fun fire(value: T): Unit = emit(value)

    companion object {
        fun <T> create(): SignalImpl<T> = SignalImpl()

        fun <T> newSignal(): SignalImpl<T> = SignalImpl()
    }
}

fun <T> Signal(): SignalImpl<T> = SignalImpl()
