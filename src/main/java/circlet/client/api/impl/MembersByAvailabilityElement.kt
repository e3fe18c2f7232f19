/*
 * Decodes a members-by-availability reply into a Batch by delegating to parseMembersBatch.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal suspend fun membersByAvailabilityElement(
    el: JsonElement,
    ctx: CallContext
): Batch<*> = parseMembersBatch(el, ctx)
