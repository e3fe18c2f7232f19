/*
 * Writes a folder menu action context as JSON. folderIdentifier is always written, nested via
 * serializePolymorphic; projectIdentifier is nested the same way, but only when not null.
 */
package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.drafts.DocumentFolderMenuActionContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderMenuActionContext(value: DocumentFolderMenuActionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("folderIdentifier") { serializePolymorphic(value.folderIdentifier, this, registry) }
    val projectIdentifier = value.projectIdentifier
    // With no project, the output holds just the folderIdentifier key.
    if (projectIdentifier != null) {
        context.putObject("projectIdentifier") { serializePolymorphic(projectIdentifier, this, registry) }
    }
}
