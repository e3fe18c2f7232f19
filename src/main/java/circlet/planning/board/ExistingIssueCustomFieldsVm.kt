/*
 * Turns a stream of an existing issue's custom field records into a loading state that holds one
 * mutable property per field, and sends field edits through the issue editor. The scan keeps
 * property objects alive across reloads so UI bindings stay attached. Edits do not write these
 * properties directly: new values appear only when customFieldsProp emits again.
 */
package circlet.planning.board

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.Issue
import circlet.planning.issueEditor.IssueEditor
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.property.scan
import runtime.reactive.valueOrNull

class ExistingIssueCustomFieldsVm(
    override val lifetime: Lifetime,
    val issueRef: Ref<Issue>,
    private val issueEditor: IssueEditor,
    val customFieldsProp: Property<LoadingValue<CustomFieldsRecord>>
) : IssueCustomFieldsVm {

    /**
     * On each new record the previous state is examined. A Loaded one supplies properties to
     * reuse, while Loading and Failure pass through without building a map.
     */
    override val customFieldValues: PropertyImpl<LoadingValue<Map<Ref<CustomField>, MutableProperty<CFValue>>>> =
        scan(customFieldsProp, LoadingValue.Loading) { old, customFieldsRecord ->

            // we use `old` for reusing MutableProperty reference, it makes sense when the UI already subscribes this property
            val previousValue = old.valueOrNull() ?: emptyMap()
            when (customFieldsRecord) {
                is LoadingValue.Loaded -> {
                    LoadingValue.Loaded(createPropertyMap(customFieldsRecord.value.values, previousValue))
                }
                LoadingValue.Loading -> LoadingValue.Loading
                is LoadingValue.Failure -> LoadingValue.Failure(customFieldsRecord.error)
            }
        }

    override suspend fun setFieldValue(
        ref: Ref<CustomField>,
        value: CFValue
    ) {
        // The ref is resolved on every call rather than kept, and the resolved issue goes to the
        // editor together with the field ref and the value.
        val issue = issueRef.resolveOrThrow()
        issueEditor.setCustomFieldValue(issue, ref, value)
    }

    companion object
}
