package runtime.x.table

import runtime.reactive.BindBuilder

/**
 * Construction always throws, so this binding is never installed.
 */
private class CurrentFieldBinding : (BindBuilder) -> Unit {
    init {
        throw NullPointerException()
    }

    override fun invoke(builder: BindBuilder) {
        builder.getter = CurrentFieldGetter(null)
        builder.setter = CurrentFieldSetter(null)
    }
}
