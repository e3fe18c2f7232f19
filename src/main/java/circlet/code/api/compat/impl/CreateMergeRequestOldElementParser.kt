/*
 * Turns the createMergeRequestOld reply into a reference with parseRef, giving no expected type
 * name.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class CreateMergeRequestOldElementParser : suspend (JsonElement, CallContext) -> Any? {

    public override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRef(element, context)
    }
}
