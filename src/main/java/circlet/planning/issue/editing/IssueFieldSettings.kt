package circlet.planning.issue.editing

import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.IssueFieldOrder

public interface IssueFieldSettings {
    public fun isSystemFieldVisible(field: IssueSystemFieldEnum?): Boolean

    /**
     * getOrder maps each item to its field's place in the tracker's order, and that may be null.
     */
    public fun <T> filterFields(fields: List<T>, getOrder: (T) -> IssueFieldOrder?): List<T>
}
