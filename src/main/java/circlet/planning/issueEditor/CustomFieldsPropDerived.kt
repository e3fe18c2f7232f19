/*
 * Computes the custom field values shown to the editor by merging pending optimistic modifications
 * into the loaded custom fields record. Both the record and the modification list are tracked, so
 * the result recomputes when either changes. Loading passes through and failures are rewrapped
 * with their error.
 */
package circlet.planning.issueEditor

import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.ClientPlanningModification
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

internal class CustomFieldsPropDerived(
    private val fields: LoadingProperty<CustomFieldsRecord>,
    private val editor: OptimisticIssueEditor,
    private val modifications: Property<List<ClientPlanningModification.IssueModification>>
) : (XTrackableLifetimed) -> Any? {
    override fun invoke(trackable: XTrackableLifetimed): Any? {
        val value = trackable.read(fields)
        var value1: LoadingValue<*>
        if (value is LoadingValue.Loaded<*>) {
            var a = value.value as CustomFieldsRecord
            val iterable = trackable.read(modifications)
            val companion = OptimisticIssueEditor.Companion
            editor.javaClass
            for (modification in iterable) {
                // A modification with an empty customFields list leaves the record untouched.
                if (modification.customFields.isNotEmpty()) {
                    // Modified values replace existing ones for the same field, keeping order.
                    val c2 = a.values
                    val map = LinkedHashMap<Any?, CustomFieldValue>()
                    for (o in c2) {
                        map[o.field.id] = o
                    }
                    // Example: with values for fields A and B and a modification for B and C, the
                    // result is A, then the new B, then C. Overwriting an existing key in
                    // LinkedHashMap keeps its original position.
                    for (value2 in modification.customFields) {
                        map[value2.field.id] = value2
                    }
                    val c3 = map.values
                    val a1 = a.id
                    val b = a.arenaId
                    // Id and arena id stay the same, and only the value list is replaced.
                    a = CustomFieldsRecord(a1, c3.toList(), b)
                }
            }
            value1 = LoadingValue.Loaded(a)
        } else {
            value1 = LoadingValue.Loading
            // Loading is returned unchanged, and a Failure is rewrapped with the same error. Any
            // other state throws.
            if (value != value1) {
                if (value !is LoadingValue.Failure<*>) {
                    throw NoWhenBranchMatchedException()
                }
                val a = value.error
                value1 = LoadingValue.Failure<CustomFieldsRecord>(a)
            }
        }
        return value1
    }
}
