package circlet.planning.issue.editing

import circlet.client.api.search.IssueSystemFieldEnum

public interface IssueFieldSettings {
    public fun isSystemFieldVisible(field: IssueSystemFieldEnum?): Boolean

    /**
     * fieldOf maps each item to its system field, and that field may be null.
     */
    public fun <T> filterFields(fields: ArrayList<T>, fieldOf: (T) -> IssueSystemFieldEnum?): List<T>
}
