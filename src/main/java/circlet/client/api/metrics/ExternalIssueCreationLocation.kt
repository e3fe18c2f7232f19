/*
 * Places where external issue creation can start; typed values for ExternalIssueMetrics columns.
 */
package circlet.client.api.metrics

enum class ExternalIssueCreationLocation {
    CHAT_MESSAGE,
    TODO_ITEM,
    SOURCE_CODE_LINE,
    PROJECT_SIDEBAR,
    NEW_ISSUE_DIALOG,
    ISSUE_PAGE,
    ISSUES_LIST,
}
