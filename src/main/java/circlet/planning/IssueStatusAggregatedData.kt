/*
 * Pairs an issue status name with an optional shared color.
 */
package circlet.planning

data class IssueStatusAggregatedData(val name: String, val commonColor: String?)
