/*
 * Converts the JSON reply of getMergeRequestStatusV2 into a MergeRequestStatus value through
 * parseValue with the call's context.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import circlet.code.api.MergeRequestStatus

import runtime.json.JsonElement

internal class GetMergeRequestStatusV2ResultParser {
    suspend operator fun invoke(data: JsonElement, callContext: CallContext): Any? {
        return parseValue<MergeRequestStatus>(data, callContext)
    }
}
