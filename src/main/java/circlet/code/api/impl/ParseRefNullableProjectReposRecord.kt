/*
 * Parses a JSON element into a project repositories record by passing it and the call context
 * straight to parse_ProjectReposRecord.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_ProjectReposRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableProjectReposRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ProjectReposRecord(element, context)
    }
}
