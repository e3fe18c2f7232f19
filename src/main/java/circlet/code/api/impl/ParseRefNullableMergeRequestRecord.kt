/*
 * Parses a JSON element by passing it and the call context straight to parse_MergeRequestRecord,
 * returning the result untyped.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableMergeRequestRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_MergeRequestRecord(element, context)
    }
}
