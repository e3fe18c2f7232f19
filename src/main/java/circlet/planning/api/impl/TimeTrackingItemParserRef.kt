/*
 * Unlike the other references here, this CptReference yields a Record<TT_Spent, TimeTrackingItem>
 * from parse_TimeTrackingItem, not a bare TimeTrackingItem.
 */
package circlet.planning.api.impl

import circlet.planning.TimeTrackingItem
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object TimeTrackingItemParserRef : CptReference<TimeTrackingItem, Record<TT_Spent, TimeTrackingItem>> {
    override suspend fun invoke(element: JsonElement, context: CallContext): Record<TT_Spent, TimeTrackingItem> = parse_TimeTrackingItem(element, context)
}
