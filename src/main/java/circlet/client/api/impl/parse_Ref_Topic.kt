/*
 * Returns a Topic reference by delegating to parseRef with the type name Topic.
 */
package circlet.client.api.impl

import circlet.client.api.Topic
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

suspend fun parse_Ref_Topic(json: JsonElement, context: CallContext): Ref<Topic> =
    parseRef<Topic>(json, context, "Topic")
