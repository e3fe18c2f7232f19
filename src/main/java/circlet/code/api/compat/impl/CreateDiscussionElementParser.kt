package circlet.code.api.compat.impl

import circlet.code.api.CodeDiscussionRecord
import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Response parser for createDiscussion_DeprecatedHttp; the reply is a Ref to a CodeDiscussionRecord, as the built createDiscussion call parses it.
 */
class CreateDiscussionElementParser : suspend (JsonElement, CallContext) -> Any? {

    public override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRef<CodeDiscussionRecord>(element, context, "CodeDiscussionRecord")
    }
}
