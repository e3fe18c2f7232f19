package circlet.code.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Parses the first full response of the merge-request files stream, as opposed to the per-packet
 * updates.
 */
internal class GetMergeRequestFilesV2Result1Initial1 {
    suspend operator fun invoke(data: JsonElement, callContext: CallContext): Any? {
        return parseMergeRequestFilesV2Response(data, callContext)
    }
}
