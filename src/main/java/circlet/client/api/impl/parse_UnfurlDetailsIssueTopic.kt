/*
 * Reads UnfurlDetailsIssueTopic from a required topic reference, resolved via deserializeRef with
 * a lambda that deserializes a full Topic, and a required boolean flag.
 */
package circlet.client.api.impl

import circlet.client.api.Topic
import circlet.client.api.UnfurlDetailsIssueTopic
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsIssueTopic(reader: JsonElement, context: CallContext): UnfurlDetailsIssueTopic {
    val json = reader as JsonObject
    // Unlike the strikeThrough flags in the other details readers, flag has no null case: a
    // missing "flag" key throws.
    return UnfurlDetailsIssueTopic(
        topic = getElement("topic", json)!!.let { context.registry.deserializeRef<Topic>(it, context) { el, c -> c.registry.deserialize<Topic>(el.asObject(), c, "Topic")!! }!! },
        flag = getElement("flag", json)!!.let { it.asValue().asBoolean() }
    )
}
