/*
 * Turns the element of a projectsByMember reply into a projects batch with parseProjectsBatch and
 * the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProjectsByMemberResultParser: suspend (JsonElement, CallContext) -> Batch<*> {
    override suspend fun invoke(element: JsonElement, ctx: CallContext): Batch<*> = element.parseProjectsBatch(ctx)
}
