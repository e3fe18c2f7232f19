/*
 * Binds the current field through an (item, field) pair whose item is fixed at null in both
 * directions.
 */
package runtime.x.table

import runtime.reactive.BindBuilder

class CurrentFieldBinding : Function1<BindBuilder, Unit> {
    override fun invoke(builder: BindBuilder) {
        builder.getter = CurrentFieldGetter(null)
        builder.setter = CurrentFieldSetter(null)
    }
}
