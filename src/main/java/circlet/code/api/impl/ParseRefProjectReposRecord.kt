/*
 * Wraps parse_ProjectReposRecord from the client package as a callable object whose suspend invoke
 * passes element and context through and returns Any?.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_ProjectReposRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefProjectReposRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ProjectReposRecord(element, context)
    }

    companion object {
        val instance = ParseRefProjectReposRecord()
    }
}
