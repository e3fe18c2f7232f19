/*
 * Lets callers invoke this object like a function, forwarding the JSON and call context to
 * parse_Topic and returning its untyped result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_Topic

internal object ParseRefTopic {
    operator suspend fun invoke(json: JsonElement, context: CallContext): Any? = parse_Topic(json, context)
}
