/*
 * Holds custom field values for an issue that does not exist yet. The fields come from the scope
 * of the project's default issue tracker. valuesProperty combines them with the values the user
 * has already changed, so the map is rebuilt when the field list reloads while earlier edits
 * survive. setFieldValue writes into a field's property and records it as modified, which is what
 * lets the edit outlive that rebuild.
 */
package circlet.planning.board

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFType
import circlet.customFields.vm.customFieldsProperty
import circlet.planning.issuesExtendedType
import circlet.planning.issues.defaultIssueTrackerProperty
import circlet.planning.issues.issueTrackerScope
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.mapMutableWith
import runtime.reactive.valueOrNull

class NewIssueCustomFieldsVm(
    lifetime: LifetimeSource,
    val client: KCircletClient,
    val project: PR_ProjectComplete?,
    val initialValues: Map<Ref<CustomField>, CFValue>
) : IssueCustomFieldsVm {
    override val lifetime: Lifetime = lifetime

    /**
     * Yields null when the project or its inner project is null or the loaded tracker value is
     * null; otherwise it suspends until the tracker reaches Loaded and then uses its scope.
     */
    val customFieldsProp = customFieldsProperty(client, issuesExtendedType) {
        val issueTrackers = (
            project?.project?.defaultIssueTrackerProperty(lifetime)?.awaitFirst(lifetime) { it is LoadingValue.Loaded }?.valueOrNull()
                ?: return@customFieldsProperty null
        ).issueTrackerScope()
        issueTrackers
    }

    /**
     * Properties that have already been edited, keyed by field; they are reused on each rebuild so
     * edits are not reset.
     */
    private val modifiedValues = PropertyImpl(emptyMap<Ref<CustomField>, MutableProperty<CFValue>>())

    val valuesProperty: PropertyImpl<LoadingValue<Map<Ref<CustomField>, MutableProperty<CFValue>>>> = mapMutableWith(customFieldsProp, modifiedValues) { value, modifiedValues ->
        when (value) {
            is LoadingValue.Loaded -> {
                // Only fields that are enabled and have mandatory explicitly false are kept;
                // autonumber fields are excluded.
                val customFields = value.value
                    .filter { it.enabled && it.mandatory == false }
                    .filter { it.type !is AutonumberCFType }
                LoadingValue.Loaded<Map<Ref<CustomField>, MutableProperty<CFValue>>>(
                    customFields.associate { customField ->
                        val ref = Ref<CustomField>(customField.id, customField.arenaId, client.arenaManager)
                        // A value from initialValues wins over the field default, but an already
                        // modified property on the next line wins over both.
                        val initialValue = initialValues.getOrElse(ref) { customField.defaultValue }
                        val property = modifiedValues.getOrElse(ref) { PropertyImpl<CFValue>(initialValue) }
                        ref to property
                    }
                )
            }
            LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Failure -> LoadingValue.Failure(value.error)
        }
    }

    override val customFieldValues: PropertyImpl<LoadingValue<Map<Ref<CustomField>, MutableProperty<CFValue>>>>
        get() = valuesProperty

    override suspend fun setFieldValue(ref: Ref<CustomField>, value: CFValue) {
        // The change is dropped while fields are loading or have failed, and also for refs missing
        // from the filtered map, such as a mandatory or autonumber field.
        val values = valuesProperty.value as? LoadingValue.Loaded ?: return
        val property = values.value[ref]
        if (property != null) {
            property.value = value
            // Recording the property makes valuesProperty reuse this same instance on its next
            // rebuild.
            modifiedValues.value = modifiedValues.value + (ref to property)
        }
    }
}
