/*
 * Turns revision data into JSON keys, with the writers nesting by calling each other.
 * serializeRevisionAuthorInfo opens two sub-objects and fills them through serializeRevisionInfo
 * and serializeRevisionAuthor. serializeLastChanges writes an array of revision objects plus a
 * count. Each writer puts its keys straight into the context it is given, so the caller opens any
 * enclosing object.
 */
package circlet.client.api.impl

import circlet.client.api.LastChanges
import circlet.client.api.RevisionAuthor
import circlet.client.api.RevisionAuthorInfo
import circlet.client.api.RevisionInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_LastChanges and the readers beside it read.

fun serializeRevisionInfo(value: RevisionInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("revision", value.revision)
    context.putLong("date", value.date)
    context.putString("message", value.message)
}

fun serializeRevisionAuthor(value: RevisionAuthor, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("authorName", value.authorName)
    val profile = value.profile
    // profile is optional. When it is null the key is left out rather than written as null;
    // otherwise it is written as its fullId() string.
    if (profile != null) context.putString("profile", profile.fullId())
}

fun serializeRevisionAuthorInfo(value: RevisionAuthorInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("revisionInfo") { serializeRevisionInfo(value.revisionInfo, this, registry) }
    context.putObject("author") { serializeRevisionAuthor(value.author, this, registry) }
}

fun serializeLastChanges(value: LastChanges, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The array keeps the order of value.lastChanges. totalChanges comes from its own field, not
    // from the array's size.
    context.putArray("lastChanges") { for (item in value.lastChanges) addObject { serializeRevisionInfo(item, this, registry) } }
    context.putInt("totalChanges", value.totalChanges)
}
