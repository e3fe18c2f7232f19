/*
 * Names the issue-list panels; each label is the value reported as a panel key.
 */
package circlet.platform.metrics.product.events

enum class ResizablePanelKey(val label: String) {
    IssueListPanel("IssueList.ListPanel"),
    IssueContentPanel("IssueList.ContentPanel"),
    IssueDetailsPanel("IssueList.DetailsPanel")
}
