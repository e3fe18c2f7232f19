/*
 * Holds the parser that getIssueById passes to service.call; it hands each reply to
 * parse_RefNullable_ExternalIssue.
 */
package circlet.planning.api.impl

import circlet.planning.ExternalIssue
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal val getIssueByIdParser: suspend (JsonElement, CallContext) -> Ref<ExternalIssue>? =
    { it: JsonElement, context: CallContext -> parse_RefNullable_ExternalIssue(it, context) }
