/*
 * Hands the createPlanItem reply JSON to parse_Ref_PlanItem and returns whatever that yields.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public suspend fun parseCreatePlanItemResult(sourceElement: JsonElement, callContext: CallContext): Any? {
    return parse_Ref_PlanItem(sourceElement, callContext)
}
