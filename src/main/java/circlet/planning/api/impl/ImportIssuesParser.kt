package circlet.planning.api.impl

import circlet.planning.IssueImportResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseIssueImportResult to the parser signature that callNotNull expects.
 */
public suspend fun importIssuesParser(j: JsonElement, ctx: CallContext): IssueImportResult? {
    return parseIssueImportResult(j, ctx)
}
