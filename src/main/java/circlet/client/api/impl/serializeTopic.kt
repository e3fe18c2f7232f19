/*
 * Writes a Topic as id, temporaryId, archived, name and arenaId, with the parent and project
 * references written as fullId() strings only when present.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.Topic
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTopic(value: Topic, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("temporaryId", value.temporaryId)
    context.putBoolean("archived", value.archived)
    context.putString("name", value.name)
    val parent = value.parent
    // A missing parent or project leaves its key out rather than writing null.
    if (parent != null) context.putString("parent", parent.fullId())
    val project = value.project
    if (project != null) context.putString("project", project.fullId())
    context.putString("arenaId", value.arenaId)
}
