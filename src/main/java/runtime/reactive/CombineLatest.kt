/*
 * Combines two sources into one emitting the combiner's result over their latest values. Each
 * subscribe creates fresh refs starting at None, so subscribers share no state. Each side's
 * handler records its newest value and tries to combine. Nothing is emitted until both sides have
 * produced a value. For example, A1 emits nothing, then B1 gives combiner(A1, B1), and A2 gives
 * combiner(A2, B1).
 */
package runtime.reactive

import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.Lifetime

internal class CombineLatestPairSource<out T1, out T2, out R>(
        private val first: Source<T1>,
        private val second: Source<T2>,
        private val combiner: (T1, T2) -> R
) : Source<R> {
    override fun subscribe(handler: (R) -> Unit, lifetime: Lifetime) {
        val firstRef = Ref.ObjectRef<Maybe<T1>>().apply { element = Maybe.None }
        val secondRef = Ref.ObjectRef<Maybe<T2>>().apply { element = Maybe.None }

        fun combine() {
            val firstM = firstRef.element
            val secondM = secondRef.element
            if (firstM is Maybe.Just && secondM is Maybe.Just) {
                handler(combiner(firstM.value, secondM.value))
            }
        }

        first.subscribe(handler = {
            firstRef.element = Maybe.Just(it)
            combine()
        }, lifetime = lifetime)

        second.subscribe(handler = {
            secondRef.element = Maybe.Just(it)
            combine()
        }, lifetime = lifetime)
    }
}
