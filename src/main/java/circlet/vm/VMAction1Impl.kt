/*
 * Captures arg0 in a suspend block that calls body, then runs it through actionAsync inherited
 * from VMActionImpl.
 */
package circlet.vm

internal class VMAction1Impl<TArg0, T>(val body: suspend (TArg0) -> T, parameters: VMActionParameters) : VMActionImpl<T>(parameters), VMAction1<TArg0, T> {
    override fun invoke(arg0: TArg0): VMResultHandler<T> {
        return actionAsync { body(arg0) }
    }
}
