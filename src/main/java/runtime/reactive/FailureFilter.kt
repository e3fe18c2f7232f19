/*
 * Predicate that is true only for LoadingValue.Failure values.
 */
package runtime.reactive

private object FailureFilter : (LoadingValue<Any?>) -> Boolean {
    override fun invoke(value: LoadingValue<Any?>): Boolean = value is LoadingValue.Failure
}
