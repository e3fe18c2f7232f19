/*
 * Two-argument function that ignores its Lifetimed and returns the given property unchanged,
 * acting as an identity flat-map step.
 */
package circlet.planning.issueEditor

import kotlin.jvm.functions.Function2
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

private object CustomFieldsFlatMapLambda : Function2<Lifetimed, Property<*>, Property<*>> {
    override fun invoke(lifetimed: Lifetimed, vt: Property<*>): Property<*> = vt
}
