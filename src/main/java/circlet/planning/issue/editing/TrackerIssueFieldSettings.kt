/*
 * Applies a tracker's field visibility and order settings. Hidden system fields are collected once
 * at construction, and filterFields arranges any field list by the tracker's configured order.
 */
package circlet.planning.issue.editing

import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.IssueFieldOrder
import circlet.planning.TrackerIssueFieldOrder
import circlet.planning.TrackerIssueFieldVisibility

class TrackerIssueFieldSettings(
    trackerIssueFieldVisibility: TrackerIssueFieldVisibility,
    private val order: TrackerIssueFieldOrder
) : IssueFieldSettings {

    private val hiddenFields: Set<IssueSystemFieldEnum>

    init {
        hiddenFields = trackerIssueFieldVisibility.systemIssueFieldVisibilities
            .filterNot { it.visible }
            .mapNotNull { it.field }
            .toSet()
    }

    override fun <T> filterFields(fields: List<T>, getOrder: (T) -> IssueFieldOrder?): List<T> {
        // Fields whose order is null are left out of this map; when two fields share an order, the
        // later one wins.
        val orderToField: Map<IssueFieldOrder, T?> = fields.mapNotNull { field -> getOrder(field)?.let { it to field } }.toMap()
        val ordered = order.fields.mapNotNull { orderToField[it] }
        val unordered = HashSet(ordered.mapNotNull(getOrder))
        val unorderedFields = fields.filterNot { unordered.contains(getOrder(it)) }
        // Fields not placed by the order list come first, in their original order, then the
        // ordered ones. For example, fields [A,B,C] with order [C,A] give [B,C,A].
        return unorderedFields + ordered
    }

    /**
     * hiddenFields never holds null, so a null field always counts as visible.
     */
    override fun isSystemFieldVisible(isfe: IssueSystemFieldEnum?) = !hiddenFields.contains(isfe)
}
