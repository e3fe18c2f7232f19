package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Typed as returning Any? so it fits where a generic result parser is expected.
 */
internal val externalIssueStatusesParser: suspend (JsonElement, CallContext) -> Any? =
    { it: JsonElement, context: CallContext -> parseExternalIssueStatuses(it, context) }
