/*
 * Writes a commit record. id, repositoryId, repositoryName, revision and arenaId are always
 * written. The date is a nested object built by serializeKDateTime. Every nullable field,
 * including authorProfile, is written only when set.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryCommitRecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRepositoryCommitRecord(value: RepositoryCommitRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("repositoryId", value.repositoryId)
    context.putString("repositoryName", value.repositoryName)
    context.putString("revision", value.revision)
    val message = value.message
    if (message != null) {
        context.putString("message", message)
    }
    context.putObject("date") { serializeKDateTime(value.date, this, registry) }
    // Author and committer names and emails are four independent optional keys, so a record can
    // carry any mix of them, for example an author email with no author name.
    val authorName = value.authorName
    if (authorName != null) {
        context.putString("authorName", authorName)
    }
    val authorEmail = value.authorEmail
    if (authorEmail != null) {
        context.putString("authorEmail", authorEmail)
    }
    val committerName = value.committerName
    if (committerName != null) {
        context.putString("committerName", committerName)
    }
    val committerEmail = value.committerEmail
    if (committerEmail != null) {
        context.putString("committerEmail", committerEmail)
    }
    // authorProfile, when known, is written as the profile reference's full id, not as a nested
    // profile object.
    val authorProfile = value.authorProfile
    if (authorProfile != null) {
        context.putString("authorProfile", authorProfile.fullId())
    }
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
    context.putString("arenaId", value.arenaId)
}
