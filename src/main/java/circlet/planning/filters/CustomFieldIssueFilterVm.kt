/*
 * Holds the filter state for one custom field. The field is read live through its ref, and the
 * filter value starts as the default filter for the field's type. The display name and the
 * emptiness flag are derived from those two properties within the given lifetime, so both follow
 * later changes. Reset goes back to the type default. The companion builds one such holder per ref
 * each time a loading list of field refs loads, and seeds each holder from a matching saved
 * filter.
 */
package circlet.planning.filters

import circlet.client.api.fields.CustomField
import circlet.client.api.search.CFFilter
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import circlet.client.api.search.CustomFieldFilter
import kotlinx.coroutines.CoroutineStart
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.mapLoading
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

class CustomFieldIssueFilterVm(val customFieldRef: Ref<CustomField>, override val lifetime: Lifetime) : IssueFilterVm {
    val customField: Property<CustomField> = customFieldRef.refProperty()

    /**
     * The ref is resolved at construction, so it must already be resolvable or the constructor
     * throws.
     */
    val filter: PropertyImpl<CFFilter> = PropertyImpl(customFieldRef.resolveOrThrow().type.createDefaultFilter())

    /** The filter under the name the filter readers use. */
    val filterValue: PropertyImpl<CFFilter> get() = filter

    /**
     * The key is the field id, so two holders built for the same field get the same key.
     */
    override val key: String = customFieldRef.id
    override val name: Property<String> = lifetime.map(customField) { it.name }
    /**
     * Recomputed from the current filter's own emptiness check each time the filter value is
     * replaced.
     */
    override val isEmpty: Property<Boolean> = lifetime.map(filter) { it.isEmpty() }

    override fun reset() {
        // Reads the type from the field's current value, not from the value resolved at
        // construction, so the default matches the field as it stands now.
        filter.value = customField.value.type.createDefaultFilter()
    }

    /**
     * In fromFields, new holders are bound to the lifetime of the mapping block's receiver
     * (this.lifetime), not to the lifetime parameter.
     */
    companion object {
        /**
         * One filter per custom field of [fields], each rebuilt when the field list reloads and
         * started from the filter that [initial] holds for its field, if any.
         */
        fun fromFields(
            initial: List<CustomFieldFilter>,
            lifetime: Lifetime,
            fields: LoadingProperty<List<Ref<CustomField>>>
        ): LifetimedLoadingPropertyImpl<List<CustomFieldIssueFilterVm>> =
            lifetime.mapLoading(fields, CoroutineStart.DEFAULT) { refs ->
                refs.map { ref ->
                    CustomFieldIssueFilterVm(ref, this.lifetime).also { vm ->
                        initial.find { it.field.id == ref.id }?.let { vm.filter.value = it.value }
                    }
                }
            }
    }
}
