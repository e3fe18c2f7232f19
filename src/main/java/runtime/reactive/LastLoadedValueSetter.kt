/*
 * Copies each Loaded value into the property as Maybe.Just; any other LoadingValue state leaves
 * the property unchanged.
 */
package runtime.reactive

private class LastLoadedValueSetter(private val property: MutableProperty<Maybe<Any?>>): (LoadingValue<Any?>) -> Unit {
    override fun invoke(it: LoadingValue<Any?>) {
        if (it is LoadingValue.Loaded) {
            property.value = Maybe.Just(it.value)
        }
    }
}
