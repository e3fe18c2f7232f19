/*
 * Lists the three shapes that external issue code linking events can take.
 */
package circlet.client.api.apps

enum class ExternalIssueCodeLinkingEventsShape {
    Transactions,
    StatefulIssues,
    StatefulCodeEntities
}
