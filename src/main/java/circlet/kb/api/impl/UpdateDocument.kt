package circlet.kb.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref

/**
 * Updates the document with tid identifier
 */
internal suspend fun ProjectDocumentsProxy.updateDocument(
    tid: String,
    title: String?,
    text: String?,
    properties: Map<String, PropertyValue>?,
    projectIdentifier: ProjectIdentifier?
): Ref<*> = decorator.execute { updateDocumentResult(
    this@updateDocument,
    tid,
    title,
    text,
    properties,
    projectIdentifier
) }
