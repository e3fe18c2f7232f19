/*
 * Writes a PollRecord. The arenaId, id, owner (as its fullId() string), question, countPeople and
 * six flag booleans are always written. The votes array of serializePolymorphic objects always
 * follows them, while expirationTime and temporaryId appear only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.PollRecord
import circlet.client.api.VoteGroup
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePollRecord(value: PollRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    context.putString("owner", value.owner.fullId())
    context.putString("question", value.question)
    context.putBoolean("meVote", value.meVote)
    context.putInt("countPeople", value.countPeople)
    context.putBoolean("anonymous", value.anonymous)
    context.putBoolean("closed", value.closed)
    context.putBoolean("extendable", value.extendable)
    context.putBoolean("multiChoice", value.multiChoice)
    context.putBoolean("ended", value.ended)
    val expirationTime = value.expirationTime
    if (expirationTime != null) {
        // expirationTime is a KDateTime written as a nested object by serializeKDateTime, not as
        // epoch milliseconds like the KotlinXDateTime fields of PR_Project.
        context.putObject("expirationTime") { serializeKDateTime(expirationTime, this, registry) }
    }
    context.putArray("votes") { for (item in value.votes) addObject { serializePolymorphic(item, this, registry) } }
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
}
