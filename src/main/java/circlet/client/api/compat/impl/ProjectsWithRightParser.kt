/*
 * Turns the JSON reply of projectsWithRight into a Batch by delegating to parseProjectsBatch;
 * callCtx must be non-null, because the non-null assertion throws otherwise.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseProjectsBatch
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProjectsWithRightParser : suspend (JsonElement, CallContext?) -> Batch<*> {
    override suspend fun invoke(root: JsonElement, callCtx: CallContext?): Batch<*> =
        root.let { root.parseProjectsBatch(callCtx!!) }
}
