/*
 * One-argument action; each call returns a VMResultHandler for the result.
 */
package circlet.vm

interface VMAction1<TArg0, T> : VMAction<T> {
    operator fun invoke(arg0: TArg0): VMResultHandler<T>
}
