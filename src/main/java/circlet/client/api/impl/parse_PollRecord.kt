/*
 * Builds a PollRecord from a JSON object. owner is a TD_MemberProfile resolved through the
 * registry's deserializeRef, and votes is a required array whose elements are each deserialized as
 * a VoteGroup. expirationTime is optional and is passed whole to parseKDateTime rather than read
 * as a number. The remaining keys are scalars: arenaId, id and question as text, countPeople as
 * Int, six required booleans, and temporaryId as optional text.
 */
package circlet.client.api.impl

import circlet.client.api.PollRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.VoteGroup
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.services.impl.parseKDateTime

suspend fun parse_PollRecord(reader: JsonElement, context: CallContext): PollRecord {
    val json = reader as JsonObject
    // The six booleans, meVote, anonymous, closed, extendable, multiChoice and ended, are all
    // required, so an object missing any of them throws at its !!. An absent expirationTime simply
    // gives null.
    return PollRecord(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        owner = getElement("owner", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        question = getElement("question", json)!!.let { it.asValue().asText() },
        meVote = getElement("meVote", json)!!.let { it.asValue().asBoolean() },
        countPeople = getElement("countPeople", json)!!.let { it.asValue().asInt() },
        anonymous = getElement("anonymous", json)!!.let { it.asValue().asBoolean() },
        closed = getElement("closed", json)!!.let { it.asValue().asBoolean() },
        extendable = getElement("extendable", json)!!.let { it.asValue().asBoolean() },
        multiChoice = getElement("multiChoice", json)!!.let { it.asValue().asBoolean() },
        ended = getElement("ended", json)!!.let { it.asValue().asBoolean() },
        expirationTime = getElement("expirationTime", json)?.let { parseKDateTime(it) },
        votes = getElement("votes", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<VoteGroup>(it.asObject(), context, "VoteGroup")!! } },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
