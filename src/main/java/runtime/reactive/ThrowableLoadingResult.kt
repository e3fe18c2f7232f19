/*
 * A Throwable that carries a LoadingValue of any type in its result field.
 */
package runtime.reactive

class ThrowableLoadingResult(val result: LoadingValue<*>) : Throwable()
