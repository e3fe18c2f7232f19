package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseAnyBatch to the parser function type that callNotNull expects for
 * queryDirectMembers.
 */
internal class DirectMembersElementParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(it: JsonElement, callContext: CallContext): Any? {
        return parseAnyBatch(it, callContext)
    }
}
