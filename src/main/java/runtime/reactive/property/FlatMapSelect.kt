/*
 * Identity selector that returns the given property itself, for use where a flatMap calc is
 * needed.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

private object FlatMapSelect : Function2<Lifetimed, Property<Any?>, Property<Any?>> {
    override fun invoke(lifetimed: Lifetimed, property: Property<Any?>): Property<Any?> {
        return property
    }
}
