/*
 * Parses a JSON reply, using the given call context, into a MergeRequestFilesWithAnchors record
 * and returns it untyped as Any?.
 */
package circlet.code.api.impl

import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.client.api.impl.parseRecord
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class GetMergeRequestFilesV2Result1Initial1 {
    suspend operator fun invoke(data: JsonElement, callContext: CallContext): Any? {
        return parseRecord<MergeRequestFilesWithAnchors>(data, callContext, "MergeRequestFilesWithAnchors")
    }
}
