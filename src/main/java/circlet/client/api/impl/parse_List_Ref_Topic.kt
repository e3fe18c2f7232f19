/*
 * Passes a JSON list of Topic refs to parseRefList, naming the type as "Topic".
 */
package circlet.client.api.impl

import circlet.client.api.Topic
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

suspend fun parse_List_Ref_Topic(json: JsonElement, context: CallContext): List<Ref<Topic>> =
    parseRefList<Topic>(json, context, "Topic")
