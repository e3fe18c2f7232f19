/*
 * Wraps parse_Topic in a callable object; invoke passes element and context through unchanged,
 * with INSTANCE as the shared instance.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_Topic

class ParseRefNullableTopic {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_Topic(element, context)
    companion object { val INSTANCE = ParseRefNullableTopic() }
}
