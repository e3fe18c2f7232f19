/*
 * Parses a JSON element by passing it and the call context straight to
 * parse_CommitMessageUnfurlsRecord, returning its result untyped.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableCommitMessageUnfurlsRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_CommitMessageUnfurlsRecord(element, context)
    }
}
