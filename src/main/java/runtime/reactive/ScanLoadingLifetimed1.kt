/*
 * Folds source elements into an accumulator where each step yields its own loading stream; every
 * emitted loading value is forwarded, and only Loaded values advance the accumulator.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated

class ScanLoadingLifetimed1<out A, out R>(
    private val source: Source<A>,
    private val initialValue: R,
    private val operation: Lifetimed.(
        accumulator: R,
        element: A,
    ) -> Source<LoadingValue<R>>,
) : Source<LoadingValue<R>> {
    override fun observe(function: (LoadingValue<R>) -> Unit, lifetime: Lifetime) {
        val previousValueRef = Ref.ObjectRef<LifetimeSource?>()
        previousValueRef.element = null
        val sourceRef = Ref.ObjectRef<LifetimeSource?>()
        val valueRef = Ref.ObjectRef<R>()
        valueRef.element = initialValue

        this.source.forEach(lifetime) {
            // A step that has not loaded yet is terminated when a newer element arrives; e.g. e2
            // still pending when e3 arrives: its lifetime ends and e3 starts from r1.
            if (previousValueRef.element != sourceRef.element) {
                sourceRef.element?.terminate()
            }
            // Each element gets its own lifetime nested in the outer one; the lifetime of the
            // last loaded result stays alive until a newer result has loaded.
            val source = makeAsyncNestedOrTerminated(lifetime)
            sourceRef.element = source
            operation.invoke(source, valueRef.element, it).forEach(source) { loadingVal ->
                if (loadingVal is LoadingValue.Loaded<*>) {
                    valueRef.element = loadingVal.value as R
                    // Ends the lifetime of the earlier loaded result once this one has loaded.
                    previousValueRef.element?.terminate()
                    previousValueRef.element = sourceRef.element
                }
                // Non-loaded states are forwarded too, without touching the accumulator.
                function(loadingVal)
            }
        }
    }
}
