package circlet.planning.api.impl

import circlet.planning.IssueImportResult
import circlet.client.api.impl.parseRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Reads an IssueImportResult record with the parser signature that callNotNull expects.
 */
public suspend fun importIssuesParser(j: JsonElement, ctx: CallContext): IssueImportResult? {
    return parseRecord<IssueImportResult>(j, ctx, "IssueImportResult")
}
