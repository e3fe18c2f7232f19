/*
 * Copies an array of aggregated status data into a List.
 */
package circlet.planning.issues

import circlet.planning.IssueStatusAggregatedData

private fun aggregatedDataList(datas: Array<IssueStatusAggregatedData>) = datas.toList()
