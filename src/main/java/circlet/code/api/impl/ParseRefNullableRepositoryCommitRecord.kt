/*
 * Parses a JSON element into a repository commit record by passing the element and call context
 * straight to parse_RepositoryCommitRecord.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_RepositoryCommitRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableRepositoryCommitRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_RepositoryCommitRecord(element, context)
    }
}
