/*
 * Turns a sprint-creation reply element into a value by passing it and the call context to
 * parse_Ref_SprintRecord.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CreateSprintResultElement() : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(element: JsonElement, ctx: CallContext): Any? {
        return parse_Ref_SprintRecord(element, ctx)
    }

}
