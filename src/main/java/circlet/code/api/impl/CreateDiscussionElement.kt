/*
 * Parses a discussion-creation response into a CodeDiscussionRecord reference by delegating to
 * parseRef with the record's type name.
 */
package circlet.code.api.impl

import circlet.code.api.CodeDiscussionRecord
import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class CreateDiscussionElement {
    suspend operator fun invoke(it: JsonElement, context: CallContext): Any? {
        return parseRef<CodeDiscussionRecord>(it, context, "CodeDiscussionRecord")
    }
}
