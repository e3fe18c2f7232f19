/*
 * Writes a document folder record as one JSON object. The parent, subfolders and owner refs become
 * fullId() strings, while each document and the createdBy and updatedBy principals are nested via
 * serializePolymorphic. created and updated go through serializeKDateTime. parent, createdBy,
 * updatedBy and parentId are skipped when null.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.DR_DraftHeader
import circlet.client.api.DocumentFolderRecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderRecord(value: DocumentFolderRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("isArchived", value.isArchived)
    context.putString("name", value.name)
    val parent = value.parent
    if (parent != null) {
        context.putString("parent", parent.fullId())
    }
    context.putArray("subfolders") { for (item in value.subfolders) addString(item.fullId()) }
    // subfolders are written as id strings but documents as nested objects, so the two arrays
    // differ in element shape.
    context.putArray("documents") { for (item in value.documents) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("owner", value.owner.fullId())
    context.putString("alias", value.alias)
    context.putObject("created") { serializeKDateTime(value.created, this, registry) }
    val createdBy = value.createdBy
    if (createdBy != null) {
        context.putObject("createdBy") { serializePolymorphic(createdBy, this, registry) }
    }
    context.putObject("updated") { serializeKDateTime(value.updated, this, registry) }
    val updatedBy = value.updatedBy
    if (updatedBy != null) {
        context.putObject("updatedBy") { serializePolymorphic(updatedBy, this, registry) }
    }
    // parentId is a string separate from the parent ref above, and each is checked on its own.
    val parentId = value.parentId
    if (parentId != null) {
        context.putString("parentId", parentId)
    }
    context.putString("arenaId", value.arenaId)
}
