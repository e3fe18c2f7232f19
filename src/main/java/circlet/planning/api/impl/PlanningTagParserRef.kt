/*
 * Singleton CptReference whose invoke hands the element and call context straight to
 * parse_PlanningTag.
 */
package circlet.planning.api.impl

import circlet.planning.PlanningTag
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object PlanningTagParserRef : CptReference<PlanningTag, PlanningTag> {
    override suspend fun invoke(element: JsonElement, context: CallContext): PlanningTag = parse_PlanningTag(element, context)
}
