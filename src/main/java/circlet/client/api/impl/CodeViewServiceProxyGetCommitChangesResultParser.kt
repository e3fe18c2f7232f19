package circlet.client.api.impl

import circlet.client.api.GitCommitChange
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetCommitChangesResultParser : suspend (JsonElement, CallContext) -> Any? {
    /**
     * Parses the response element as a batch of GitCommitChange records.
     */
    override suspend fun invoke(it: JsonElement, ctx: CallContext): Any? = parseRecordBatch<GitCommitChange>(it, ctx, "GitCommitChange")
}
