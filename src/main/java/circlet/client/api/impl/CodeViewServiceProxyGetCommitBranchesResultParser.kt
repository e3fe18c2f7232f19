package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetCommitBranchesResultParser : suspend (JsonElement, CallContext) -> Any? {
    /**
     * Parses the response element as a list of BranchInfo records.
     */
    override suspend fun invoke(it: JsonElement, ctx: CallContext): Any? = parseRecordList<BranchInfo>(it, ctx, "BranchInfo")
}
