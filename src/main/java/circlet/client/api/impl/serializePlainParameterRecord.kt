/*
 * Writes a PlainParameterRecord. The id, archived, name, text, derivedType and arenaId fields are
 * always written. The parentId, required, defaultValueTyping, uniqueKey, dependencyMass and
 * repository fields are written only when non-null. Every field except the archived and required
 * booleans goes out as a string.
 */
package circlet.client.api.impl

import circlet.client.api.PlainParameterRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePlainParameterRecord(value: PlainParameterRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val parentId = value.parentId
    if (parentId != null) {
        context.putString("parentId", parentId)
    }
    context.putBoolean("archived", value.archived)
    context.putString("name", value.name)
    context.putString("text", value.text)
    val required = value.required
    if (required != null) {
        context.putBoolean("required", required)
    }
    val defaultValueTyping = value.defaultValueTyping
    if (defaultValueTyping != null) {
        context.putString("defaultValueTyping", defaultValueTyping)
    }
    val uniqueKey = value.uniqueKey
    if (uniqueKey != null) {
        context.putString("uniqueKey", uniqueKey)
    }
    val dependencyMass = value.dependencyMass
    if (dependencyMass != null) {
        context.putString("dependencyMass", dependencyMass)
    }
    val repository = value.repository
    if (repository != null) {
        context.putString("repository", repository)
    }
    // derivedType and arenaId come last, whether or not the optional keys before them were
    // written.
    context.putString("derivedType", value.derivedType)
    context.putString("arenaId", value.arenaId)
}
