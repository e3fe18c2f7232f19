/*
 * Custom field view model for an issue draft. It narrows the draft editor's custom field values to
 * editable, optional fields and sends changes to the draft editor. Like the existing-issue
 * version, it reuses value properties across updates through createPropertyMap. It skips edits
 * that would not change a loaded value.
 */
package circlet.planning.board

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFType
import circlet.planning.issueDraft.IssueDraftEditor
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.loadedValueOrNull
import runtime.reactive.property.scan
import runtime.reactive.valueOrNull

class IssueDraftCustomFieldsVM(
    override val lifetime: Lifetime,
    private val editor: IssueDraftEditor,
    client: KCircletClient
) : IssueCustomFieldsVm {
    /**
     * Loading and Failure states drop the map. Only Loaded records are filtered and turned into
     * properties.
     */
    override val customFieldValues: PropertyImpl<LoadingValue<Map<Ref<CustomField>, MutableProperty<CFValue>>>> =
        scan(editor.customFields, LoadingValue.Loading) { old, customFieldsRecord ->
            val previousValue = old.valueOrNull() ?: emptyMap()
            when (customFieldsRecord) {
                is LoadingValue.Loaded -> {
                    // Keeps only fields that are not autonumber, enabled and whose mandatory
                    // flag is false; a null mandatory is excluded as well.
                    val filteredCustomFields =
                        customFieldsRecord.value.values
                            .filter {
                                // Each field ref is resolved again on every Loaded record, inside
                                // the scan.
                                val customField = it.field.resolveOrThrow()
                                customField.type !is AutonumberCFType && customField.enabled && customField.mandatory == false
                            }

                    LoadingValue.Loaded(createPropertyMap(filteredCustomFields, previousValue))
                }
                LoadingValue.Loading -> LoadingValue.Loading
                is LoadingValue.Failure -> LoadingValue.Failure(customFieldsRecord.error)
            }
        }

    override suspend fun setFieldValue(ref: Ref<CustomField>, value: CFValue) {
        // null while the values are not loaded; nothing is sent then, nor when the value is already set
        val alreadySet = customFieldValues.value.loadedValueOrNull()?.any { (key, property) ->
            key.id == ref.id && property.value == value
        }
        // Fields are matched by id, not by ref equality. Example: the loaded map holds field X at
        // value V. Setting X to V gives true and returns early, while setting X to W gives false
        // and reaches the editor.
        if (alreadySet != false) return
        editor.setCustomFieldValue(ref, value)
    }
}
