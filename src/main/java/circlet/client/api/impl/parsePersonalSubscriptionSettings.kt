/*
 * Builds PersonalSubscriptionSettings from a JSON object with three required fields: a private
 * feed, a list of per-subject settings and a list of enabled codes.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionSubjectSettings
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parsePersonalSubscriptionSettings(reader: JsonElement, context: CallContext): PersonalSubscriptionSettings {
    val json = reader as JsonObject
    // The registry deserializes feed and each subjectSettings item as full objects under their
    // type names, while enabledCodes stay plain strings. Both lists follow JSON array order. A
    // missing field, a non-array value for either list or a null registry result throws.
    return PersonalSubscriptionSettings(
        feed = getElement("feed", json)!!.let { context.registry.deserialize<PrivateFeed>(it.asObject(), context, "PrivateFeed")!! },
        subjectSettings = getElement("subjectSettings", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PersonalSubscriptionSubjectSettings>(it.asObject(), context, "PersonalSubscriptionSubjectSettings")!! } },
        enabledCodes = getElement("enabledCodes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
