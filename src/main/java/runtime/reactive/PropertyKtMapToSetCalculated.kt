/*
 * Writes calc(value, input) into target, pairing the value fixed at construction with each
 * incoming input.
 */
package runtime.reactive

internal class PropertyKtMapToSetCalculated(private val value: Any?): Function1<Any?, Unit> {

    private val target: MutableProperty<Any?>? = null
    private val calc: Function2<Any?, Any?, Any?>? = null

    override operator fun invoke(input: Any?) {
        target!!.value = calc!!(value, input)
    }
}
