/*
 * A function object that calls the given callback once with null, then returns Unit.
 */
package runtime.reactive

internal class PropertyKtNotifyCreateMutable1 : Function1<Function1<Any?, Unit>, Any?> {
    init {
        throw NullPointerException()
    }

    override operator fun invoke(callback: Function1<Any?, Unit>): Any? {
        callback(null)
        return Unit
    }
}
