package circlet.client.api.impl

import circlet.client.api.Contributor
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

/**
 * Wraps the required "profile" object into a Contributor. The object is parsed by
 * parse_ContributorProfile with the same call context.
 */
suspend fun parse_Contributor(reader: JsonElement, context: CallContext): Contributor {
    val json = reader as JsonObject
    return Contributor(
        profile = getElement("profile", json)!!.let { parse_ContributorProfile(it, context) }
    )
}
