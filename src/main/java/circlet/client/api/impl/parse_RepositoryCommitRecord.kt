/*
 * Builds a RepositoryCommitRecord from a JSON object, reading each field by key. Keys read with !!
 * must be present or the call throws: id, repositoryId, repositoryName, revision, date and
 * arenaId. The other keys become null when absent. The date goes through parseKDateTime.
 * authorProfile is passed to the registry's deserializeRef, together with a fallback that
 * deserializes the element as a TD_MemberProfile object.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.services.impl.parseKDateTime

/**
 * The context is used only for authorProfile; every other field is read straight from the JSON.
 */
suspend fun parse_RepositoryCommitRecord(reader: JsonElement, context: CallContext): RepositoryCommitRecord {
    val json = reader as JsonObject
    // Arguments are evaluated in the order written, so a missing required key stops parsing at
    // that field before later fields are read.
    return RepositoryCommitRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        repositoryId = getElement("repositoryId", json)!!.let { it.asValue().asText() },
        repositoryName = getElement("repositoryName", json)!!.let { it.asValue().asText() },
        revision = getElement("revision", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)?.let { it.asValue().asText() },
        date = getElement("date", json)!!.let { parseKDateTime(it) },
        authorName = getElement("authorName", json)?.let { it.asValue().asText() },
        authorEmail = getElement("authorEmail", json)?.let { it.asValue().asText() },
        committerName = getElement("committerName", json)?.let { it.asValue().asText() },
        committerEmail = getElement("committerEmail", json)?.let { it.asValue().asText() },
        authorProfile = getElement("authorProfile", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
