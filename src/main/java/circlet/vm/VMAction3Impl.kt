/*
 * Three-argument action: invoke runs body with all three arguments through actionAsync and returns
 * that run's handler.
 */
package circlet.vm

internal class VMAction3Impl<TArg0, TArg1, TArg2, T>(val body: suspend (TArg0, TArg1, TArg2) -> T, parameters: VMActionParameters) : VMActionImpl<T>(parameters), VMAction3<TArg0, TArg1, TArg2, T> {
    operator fun invoke(arg0: TArg0, arg1: TArg1, arg2: TArg2): VMResultHandler<T> = actionAsync {
        body(arg0, arg1, arg2)
    }
}
