/*
 * Four swimlane filter keys, each also present in IssueMetricConstants.filterKeys.
 */
package circlet.planning.metrics

val swimlaneFilterKeys = setOf("assignee", "created-by", "creation-time", "due-date")
