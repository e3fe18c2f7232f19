/*
 * Holds a list of PathStatisticsSubItem entries and is built with a start and an end time.
 */
package circlet.client.api

import circlet.platform.api.KDateTime

class PathStatisticsItem(
    fromTime: KDateTime,
    toTime: KDateTime,
    val subItems: List<PathStatisticsSubItem>
)
