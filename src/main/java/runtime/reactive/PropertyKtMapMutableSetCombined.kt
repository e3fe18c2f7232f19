/*
 * Writes combine(first, second, value) into target on every call except the first, which only
 * clears the skip flag. The flag lives in a Ref.BooleanRef, so callbacks given the same reference
 * share one skip.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref

internal class PropertyKtMapMutableSetCombined(private val skipFirst: Ref.BooleanRef?,
                                        private val target: MutableProperty<Any?>?,
                                        private val combine: Function3<Any?, Any?, Any?, Any?>?,
                                        private val first: Any?,
                                        private val second: Any?
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        if (!skipFirst!!.element) target!!.value = combine!!(first, second, value) else skipFirst.element = false
    }
}
