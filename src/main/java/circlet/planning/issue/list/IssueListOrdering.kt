/*
 * Issue-list sort orders: the magnitude of sortCode picks the field, and its sign the direction
 * (positive means descending).
 */
package circlet.planning.issue.list

enum class IssueListOrdering(val sortCode: Int) {
    UPDATED_DESC(1),
    UPDATED_ASC(-1),
    CREATED_DESC(2),
    CREATED_ASC(-2),
    SUMMARY_ASC(-3),
    SUMMARY_DESC(3),
    DUE_DESC(4),
    DUE_ASC(-4);

    companion object
}
