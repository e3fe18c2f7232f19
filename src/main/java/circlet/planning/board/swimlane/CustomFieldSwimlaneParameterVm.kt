/*
 * Wraps one custom field as a swimlane parameter, keyed by the field's id and ordered as that
 * custom field, and builds the list of such parameters from a loading list of field refs.
 * fromFields folds each new state of the refs list into a new vm list and passes Loading and
 * Failure straight through. On Loaded, it reuses the vm from the previous list whose field id
 * matches, so a vm and its cached group-by entries outlive list updates.
 */
package circlet.planning.board.swimlane

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.planning.IssueFieldOrder
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.property.map
import runtime.reactive.scan
import runtime.reactive.toPropertyUnsafe
import runtime.reactive.valueOrNull

class CustomFieldSwimlaneParameterVm(val customFieldRef: Ref<CustomField>, lifetime: Lifetime) :
    SwimlaneParameterVm<CustomField, CFValue>(lifetime) {
    val customField: Property<CustomField> = customFieldRef.refProperty()
    private val fieldId = customFieldRef.id
    override val issueFieldOrder: IssueFieldOrder?
        get() = IssueFieldOrder.Custom(customFieldRef)
    override val key: String
        get() = fieldId

    init {
        map(lifetime, customField) { it.name }
    }

    companion object {
        /**
         * Keeps one parameter vm per single-valued custom field, reusing the vms
         * already created for the previous list of fields.
         */
        fun fromFields(
            lifetime: LifetimeSource,
            customFields: LoadingProperty<List<Ref<CustomField>>>
        ): Property<LoadingValue<List<CustomFieldSwimlaneParameterVm>>> = customFields.scan(
            LoadingValue.Loading as LoadingValue<List<CustomFieldSwimlaneParameterVm>>,
            { prevLoadingCustomFields: LoadingValue<List<CustomFieldSwimlaneParameterVm>>,
              loadingCustomFields: LoadingValue<List<Ref<CustomField>>> ->
                when (loadingCustomFields) {
                    is LoadingValue.Loading -> LoadingValue.Loading
                    is LoadingValue.Failure -> LoadingValue.Failure(loadingCustomFields.error)
                    is LoadingValue.Loaded -> {
                        // Only a previous Loaded result supplies cached vms. After a Loading or
                        // Failure step the cache is empty, so every vm is created anew.
                        val cachedVms = prevLoadingCustomFields.valueOrNull().orEmpty()
                        val vms = loadingCustomFields.value.mapNotNull { ref ->
                            if (ref.resolveOrThrow().type.isMultiValued) {
                                null
                            } else {
                                // Matching by id rather than by ref equality means a fresh ref to
                                // the same field keeps its old vm. New vms take the source
                                // lifetime directly, so vms dropped from the list are not
                                // terminated in this step.
                                cachedVms.firstOrNull { it.customFieldRef.id == ref.id }
                                    ?: CustomFieldSwimlaneParameterVm(ref, lifetime)
                            }
                        }
                        LoadingValue.Loaded(vms)
                    }
                }
            }
        ).toPropertyUnsafe(lifetime)
    }
}
