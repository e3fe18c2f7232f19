/*
 * Writes a document folder as one JSON object. Refs such as parentFolderRef and documentRef are
 * flattened to fullId() strings, and principals and container info are nested via
 * serializePolymorphic. created and updated go through serializeKDateTime. Nullable members are
 * skipped when null; id, archived, containerLinkId, order, revision, name, alias, created,
 * updated, grantedRights and arenaId are always written.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentFolder
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolder(value: DocumentFolder, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("containerLinkId", value.containerLinkId)
    val containerInfo = value.containerInfo
    if (containerInfo != null) {
        context.putObject("containerInfo") { serializePolymorphic(containerInfo, this, registry) }
    }
    val parentFolderRef = value.parentFolderRef
    if (parentFolderRef != null) {
        context.putString("parentFolderRef", parentFolderRef.fullId())
    }
    context.putInt("order", value.order)
    context.putInt("revision", value.revision)
    context.putString("name", value.name)
    val starred = value.starred
    // starred is a nullable Boolean, so null drops the key while false is still written.
    if (starred != null) {
        context.putBoolean("starred", starred)
    }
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
    val documentRef = value.documentRef
    if (documentRef != null) {
        context.putString("documentRef", documentRef.fullId())
    }
    // grantedRights is always written, as an empty array when there are none.
    context.putArray("grantedRights") { for (item in value.grantedRights) addString(item) }
    // parentId is a plain string, separate from parentFolderRef above, and each is checked and
    // written on its own.
    val parentId = value.parentId
    if (parentId != null) {
        context.putString("parentId", parentId)
    }
    context.putString("arenaId", value.arenaId)
}
