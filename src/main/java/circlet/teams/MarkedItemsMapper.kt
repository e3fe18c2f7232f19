/*
 * Picks the MarkedMapItem entries out of a mixed list of map items, orders them by their point's
 * creation time, and rewraps each one as a NumberedMarkedMapItem.
 */
package circlet.teams

import circlet.platform.api.toEpochMillis
import libraries.coroutines.extra.Lifetimed

class MarkedItemsMapper : (Lifetimed, List<MapItem>) -> List<NumberedMarkedMapItem> {
    override fun invoke(lt: Lifetimed, its: List<MapItem>): List<NumberedMarkedMapItem> {
        val markedItems = its.filterIsInstance<MarkedMapItem>()
        // sortedBy is stable, so creation times 30, 10, 30 come out as 10 and then the two 30s in
        // their input order.
        return markedItems
            .sortedBy { it.point.created.toEpochMillis() }
            .map { NumberedMarkedMapItem(it.point, it.memberLocation) }
    }
}
