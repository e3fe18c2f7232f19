/*
 * Returns the given property unchanged, so this mapping step adds no transformation to the
 * property.
 */
package circlet.planning.issueEditor

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

internal object CustomFieldsFlatMapper : ((Lifetimed, Property<*>) -> Property<*>) {
    override fun invoke(lifetimed: Lifetimed, it: Property<*>): Property<*> {
        return it
    }
}
