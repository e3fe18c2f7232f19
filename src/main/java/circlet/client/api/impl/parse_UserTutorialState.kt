/*
 * Reads a user tutorial state record from a JSON object, resolving the member profile through the
 * call context's registry and the tutorial and state through lookups by constant name.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TutorialState
import circlet.client.api.UserTutorialState
import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_UserTutorialState(reader: JsonElement, context: CallContext): UserTutorialState {
    val json = reader as JsonObject
    // Only updated may be absent and become null; every other key is required and throws through
    // !! when missing. tutorial and state both throw IllegalArgumentException for a name that
    // matches no constant, and profile goes through deserializeRef with a lambda that reads the
    // element as a full TD_MemberProfile object, a null result throwing.
    return UserTutorialState(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        temporaryId = getElement("temporaryId", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        tutorial = getElement("tutorial", json)!!.let { enumValueOf<Tutorial>(it.asValue().asText()) },
        state = getElement("state", json)!!.let { TutorialState.valueOf(it.asValue().asText()) },
        updated = getElement("updated", json)?.let { it.asDateValue().toKotlinXDate() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
