/*
 * Callbacks the board raises: a dropped issue with its rows and nearest column status, card and
 * column clicks, and reordered issue ids per section.
 */
package circlet.android.ui.issue.issueBoard

import circlet.android.ui.issue.issueList.IssueListContract

interface BoardActions   {
    fun onIssueDropped(fromRow: Int, toRow: Int, issue: IssueListContract.IssueItem, nearestColumnStatus: String?)
    fun onIssueCardClick(cardItem: BoardContract.IssueCard)
    fun onColumnClick(column: BoardContract.BoardColumn)
    fun onIssueIdsChanged(targetSection: Int, issueIds: List<Int>)
}
