/*
 * An action invoked with no arguments, returning a handler of its result.
 */
package circlet.vm

interface VMAction0<T> : VMAction<T> {
    operator fun invoke(): VMResultHandler<T>
}
