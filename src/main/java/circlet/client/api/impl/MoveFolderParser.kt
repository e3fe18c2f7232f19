package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Adapts parseRef to the parser function type expected by service.call.
 */
class MoveFolderParser : suspend (JsonElement, CallContext) -> Ref<*> {

    override suspend operator fun invoke(root: JsonElement, context: CallContext): Ref<*> =
        parseRef(root, context)

}
