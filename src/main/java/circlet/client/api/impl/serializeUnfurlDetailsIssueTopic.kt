/*
 * Writes an UnfurlDetailsIssueTopic as the topic reference's fullId() string and the flag boolean,
 * both present on every call.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsIssueTopic
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsIssueTopic(value: UnfurlDetailsIssueTopic, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("topic", value.topic.fullId())
    context.putBoolean("flag", value.flag)
}
