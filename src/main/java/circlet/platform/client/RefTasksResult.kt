/*
 * Wraps resolved records; collectRefs merges their non-null ref sets, deduplicated, in record
 * order.
 */
package circlet.platform.client

import circlet.platform.api.Ref

data class RefTasksResult(val records: List<ResolvedRecord>) {
    fun collectRefs(): LinkedHashSet<Ref<*>> = records.mapNotNull { r -> r.refs }.flatMapTo(LinkedHashSet()) { it }
    val recordCount: Int get() = records.size
}
