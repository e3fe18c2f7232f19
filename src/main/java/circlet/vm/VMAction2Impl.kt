/*
 * Two-argument action: each invoke passes both arguments to body inside actionAsync and returns
 * that run's result handler.
 */
package circlet.vm

internal class VMAction2Impl<TArg0, TArg1, T>(val body: suspend (TArg0, TArg1) -> T, parameters: VMActionParameters) : VMActionImpl<T>(parameters), VMAction2<TArg0, TArg1, T> {
    override operator fun invoke(arg0: TArg0, arg1: TArg1): VMResultHandler<T> = actionAsync {
        body(arg0, arg1)
    }
}
