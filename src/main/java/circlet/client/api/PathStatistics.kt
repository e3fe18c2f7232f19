/*
 * Wraps a list of PathStatisticsItem entries as one statistics result.
 */
package circlet.client.api

class PathStatistics(
    val items: List<PathStatisticsItem>
)
