/*
 * Parses the createMergeRequestHttp reply into a reference with parseRef, passing no expected type
 * name.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class CreateMergeRequestHttpElementParser : suspend (JsonElement, CallContext) -> Any? {

    public override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRef(element, context)
    }
}
