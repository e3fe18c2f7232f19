/*
 * Writes identifiers and knowledge base values into JSON builders for outgoing requests. Most
 * identifier functions forward to the same-named serializers in circlet.client.api.impl, and each
 * write* variant forwards to the local serialize* one, so a change to either affects both names.
 * The remaining functions write fields directly. Tagged values put the class's simple name under
 * "className" before their own fields. Those tags are what parseDocumentCFScope and
 * parseDocumentCFScopeInput dispatch on.
 */
package circlet.kb.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.PublicationDetailsIn
import circlet.kb.KbBookContextKind
import circlet.kb.KbItems
import circlet.kb.api.DocumentCFInputValue
import circlet.kb.api.DocumentCFScope
import circlet.kb.api.DocumentCFScopeInput
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

/**
 * Serializers of the identifiers that the documents and knowledge base requests send, in the shape
 * of circlet.client.api.impl.serializeProjectIdentifier: the variant's simple name under
 * "className", then the variant's own fields. The write* names are the same serializers under the
 * names the other request builders call.
 */
internal fun serializeProjectIdentifier(value: ProjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeProjectIdentifier(value, context, registry)

/**
 * Goes through the local forwarder rather than calling the client implementation directly.
 */
internal fun writeProjectIdentifier(value: ProjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeProjectIdentifier(value, context, registry)

/**
 * Forwards to the client implementation with no local write* alias.
 */
internal fun serializeProfileIdentifier(value: ProfileIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeProfileIdentifier(value, context, registry)

/**
 * Forwards the batch info to the shared client serializer.
 */
internal fun serializeBatchInfo(value: BatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeBatchInfo(value, context, registry)

/**
 * The alias used by request builders that write batch info.
 */
internal fun writeBatchInfo(value: BatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeBatchInfo(value, context, registry)

/**
 * Forwards the folder identifier to the shared client serializer.
 */
internal fun serializeFolderIdentifier(value: FolderIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeFolderIdentifier(value, context, registry)

/**
 * The alias used by request builders that write folder identifiers.
 */
internal fun writeFolderIdentifier(value: FolderIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeFolderIdentifier(value, context, registry)

/**
 * The principal type is written fully qualified and forwarded unchanged.
 */
internal fun serializeCPrincipal(value: circlet.client.api.CPrincipal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeCPrincipal(value, context, registry)

/**
 * No registry is taken, since each variant writes a single id field by hand.
 */
internal fun serializePermissionsRecipientIdentifier(value: PermissionsRecipientIdentifier, context: JsonBuilderContext) {
    // The tag is the variant's simple name, for example "Profile" or "Team".
    context.putString("className", value::class.simpleName!!)
    // A Profile writes "profileId" and a Team writes "teamId", next to the tag in the same object.
    when (value) {
        is PermissionsRecipientIdentifier.Profile -> context.putString("profileId", value.profileId)
        is PermissionsRecipientIdentifier.Team -> context.putString("teamId", value.teamId)
    }
}

/**
 * The publication details are polymorphic: the implementing class's simple name goes under
 * "className" and its fields through the registry.
 */
internal fun serializePublicationDetailsIn(value: PublicationDetailsIn<*>, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The tag goes in first, and the registry then adds the class's fields into the same object.
    context.putString("className", value::class.simpleName!!)
    // The value's runtime class chooses which registered serializer runs.
    registry.serialize(value, value::class, context)
}

/**
 * A null value writes nothing and leaves the context as it was.
 */
internal fun writePublicationDetails(value: PublicationDetailsIn<*>?, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Non-null details get the className tag and their fields.
    if (value != null) serializePublicationDetailsIn(value, context, registry)
}

/**
 * An enum goes out as its constant's name.
 */
internal fun writeContextKind(value: KbBookContextKind, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

/**
 * Folder and document references go out as their ids, each list as an array.
 */
internal fun serializeKbItems(value: KbItems, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Only ids are written. For example, folders with ids a and b become ["a","b"], and an empty
    // list gives an empty array.
    context.putArray("folders") { value.folders.forEach { addString(it.id) } }
    // Documents are written the same way, as an array of their ids.
    context.putArray("documents") { value.documents.forEach { addString(it.id) } }
}

/**
 * Writes a single optional document id field.
 */
internal fun serializeDocumentCFInputValue(value: DocumentCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // A null id leaves the key out, which parseDocumentCFInputValue reads back as null.
    value.documentId?.let { context.putString("documentId", it) }
}

/**
 * Writes the scope's tag followed by the project's id.
 */
internal fun serializeDocumentCFScope(value: DocumentCFScope, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The "Project" tag written here is the name parseDocumentCFScope switches on.
    context.putString("className", value::class.simpleName!!)
    // The project is written as its id string under "project".
    when (value) {
        is DocumentCFScope.Project -> context.putString("project", value.project.id)
    }
}

/**
 * Writes the input scope's tag followed by its plain project id.
 */
internal fun serializeDocumentCFScopeInput(value: DocumentCFScopeInput, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The tag written here is the name parseDocumentCFScopeInput switches on.
    context.putString("className", value::class.simpleName!!)
    // The project id is written under "projectId", the key parseDocumentCFScopeInput reads.
    when (value) {
        is DocumentCFScopeInput.Project -> context.putString("projectId", value.projectId)
    }
}
