/*
 * Decodes the stats response by handing the element and context to parseRecordList.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun membersAvailabilityStatsElement(
    el: JsonElement,
    ctx: CallContext
): Any? = parseRecordList<Any?>(el, ctx, null)
