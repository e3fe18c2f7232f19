/*
 * Writes a document as one JSON object in a fixed key order. Nullable members are skipped when
 * null. Refs such as folderRef and author are flattened to their fullId() string, and enums go in
 * by name. Timestamps go through serializeKDateTime, and the remaining nested parts are handed to
 * serializePolymorphic inside their own object. Only id, containerLinkId, title, alias, shared,
 * archived, deleted, modified, grantedRights and arenaId are written on every call.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.Document
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.PublicationDetails
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocument(value: Document, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("containerLinkId", value.containerLinkId)
    val containerInfo = value.containerInfo
    if (containerInfo != null) {
        context.putObject("containerInfo") { serializePolymorphic(containerInfo, this, registry) }
    }
    context.putString("title", value.title)
    context.putString("alias", value.alias)
    context.putBoolean("shared", value.shared)
    // publicationDetails2 and publicationDetails are separate keys, checked apart, so both may
    // appear in the same object.
    val publicationDetails2 = value.publicationDetails2
    if (publicationDetails2 != null) {
        context.putObject("publicationDetails2") { serializePolymorphic(publicationDetails2, this, registry) }
    }
    val publicationDetails = value.publicationDetails
    if (publicationDetails != null) {
        context.putObject("publicationDetails") { serializePolymorphic(publicationDetails, this, registry) }
    }
    val folderRef = value.folderRef
    if (folderRef != null) {
        context.putString("folderRef", folderRef.fullId())
    }
    val bodyType = value.bodyType
    if (bodyType != null) {
        // bodyType goes in by enum name, so renaming a DocumentBodyType constant changes the JSON.
        context.putString("bodyType", bodyType.name)
    }
    val bodyInfo = value.bodyInfo
    if (bodyInfo != null) {
        context.putObject("bodyInfo") { serializePolymorphic(bodyInfo, this, registry) }
    }
    // archived and deleted are plain booleans, written even when false. archivedBy and archivedAt
    // below appear only when set.
    context.putBoolean("archived", value.archived)
    context.putBoolean("deleted", value.deleted)
    val archivedBy = value.archivedBy
    if (archivedBy != null) {
        context.putObject("archivedBy") { serializePolymorphic(archivedBy, this, registry) }
    }
    val archivedAt = value.archivedAt
    if (archivedAt != null) {
        context.putObject("archivedAt") { serializeKDateTime(archivedAt, this, registry) }
    }
    // author is written as a fullId() string, whereas createdBy and modifiedBy are nested objects.
    val author = value.author
    if (author != null) {
        context.putString("author", author.fullId())
    }
    val createdBy = value.createdBy
    if (createdBy != null) {
        context.putObject("createdBy") { serializePolymorphic(createdBy, this, registry) }
    }
    val created = value.created
    if (created != null) {
        context.putObject("created") { serializeKDateTime(created, this, registry) }
    }
    val modifiedBy = value.modifiedBy
    if (modifiedBy != null) {
        context.putObject("modifiedBy") { serializePolymorphic(modifiedBy, this, registry) }
    }
    // Unlike created, modified is not null-checked, so its key is always present.
    context.putObject("modified") { serializeKDateTime(value.modified, this, registry) }
    context.putArray("grantedRights") { for (item in value.grantedRights) addString(item) }
    // accessOrdinal and isUsingEntityAttachments are nullable. A null drops the key, while zero or
    // false is still written.
    val accessOrdinal = value.accessOrdinal
    if (accessOrdinal != null) {
        context.putInt("accessOrdinal", accessOrdinal)
    }
    val isUsingEntityAttachments = value.isUsingEntityAttachments
    if (isUsingEntityAttachments != null) {
        context.putBoolean("isUsingEntityAttachments", isUsingEntityAttachments)
    }
    context.putString("arenaId", value.arenaId)
}
