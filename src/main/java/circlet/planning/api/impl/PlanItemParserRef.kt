/*
 * Singleton CptReference that turns a JSON element into a PlanItem by delegating to
 * parse_PlanItem.
 */
package circlet.planning.api.impl

import circlet.planning.PlanItem
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object PlanItemParserRef : CptReference<PlanItem, PlanItem> {
    override suspend fun invoke(element: JsonElement, context: CallContext): PlanItem = parse_PlanItem(element, context)
}
