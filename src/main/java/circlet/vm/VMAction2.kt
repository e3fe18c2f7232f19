/*
 * Two-argument action; each call returns a VMResultHandler for the result.
 */
package circlet.vm

interface VMAction2<TArg0, TArg1, T> : VMAction<T> {
    operator fun invoke(arg0: TArg0, arg1: TArg1): VMResultHandler<T>
}
