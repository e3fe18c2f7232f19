/*
 * Identity selector class whose invoke returns the property it receives unchanged and ignores the
 * lifetime argument.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

private class FlatMapSelectOther : Function2<Lifetimed, Property<Any?>, Property<Any?>> {
    override fun invoke(lifetimed: Lifetimed, property: Property<Any?>): Property<Any?> {
        return property
    }
}
