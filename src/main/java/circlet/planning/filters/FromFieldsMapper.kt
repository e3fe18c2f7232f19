/*
 * Merges a new loading state of the custom field list with the previous list of filter holders.
 * Loading and failure states pass straight through. On load, each field keeps its existing holder,
 * matched by id, or gets a new one. Saved filters seed new holders only when the previous state
 * was still loading, so new fields that appear on a later load start from their type default.
 */
package circlet.planning.filters

import circlet.client.api.fields.CustomField
import circlet.client.api.search.CustomFieldFilter
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.valueOrNull

internal class FromFieldsMapper(private val filters: List<CustomFieldFilter>, private val lifetime: Lifetime) :
    (Any?, Any?) -> Any? {
    override fun invoke(loadingFilters: Any?, loadingCustomFields: Any?): Any? {
        val oldLoadingFilters: LoadingValue<List<CustomFieldIssueFilterVm>?> =
            loadingFilters as LoadingValue<List<CustomFieldIssueFilterVm>?>
        @Suppress("UNCHECKED_CAST") val loadingCustomFields1: LoadingValue<List<Ref<CustomField>>> =
            loadingCustomFields as LoadingValue<List<Ref<CustomField>>>
        return when (loadingCustomFields1) {
            is LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Failure -> LoadingValue.Failure(loadingCustomFields1.error)
            is LoadingValue.Loaded -> {
                // A previous state that is loading or failed offers no holders to reuse.
                val oldValues = oldLoadingFilters.valueOrNull().orEmpty()
                LoadingValue.Loaded(
                    loadingCustomFields1.value.map { cf ->
                        val oldValue = oldValues.firstOrNull { it.customFieldRef.id == cf.id }
                        // For example, with old holders for fields A and B and a new list of B and
                        // C, B's holder is reused, C gets a new one and A is dropped.
                        val new = oldValue ?: CustomFieldIssueFilterVm(cf, lifetime)
                        if (oldValue == null && oldLoadingFilters is LoadingValue.Loading) {
                            filters.firstOrNull { it.field.id == cf.id }?.let { cached ->
                                new.filter.value = cached.value
                            }
                        }
                        new
                    }
                )
            }
        }
    }
}
