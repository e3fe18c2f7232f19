package runtime.x.table

import runtime.reactive.BindBuilder

/**
 * Binds the current field through the pair-valued getter and setter.
 */
private class CurrentFieldBinding : (BindBuilder) -> Unit {
    override fun invoke(builder: BindBuilder) {
        builder.getter = CurrentFieldGetter(null)
        builder.setter = CurrentFieldSetter(null)
    }
}
