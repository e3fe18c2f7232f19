/*
 * Serializable details for restoring a text document's content: the draft type plus optional
 * content, document id, content id and version.
 */
package circlet.collab.api

import circlet.client.api.DocumentContentRestoreDetails
import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentContent
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
public class TextDocumentContentRestoreDetails(
    public val type: DraftDocumentType,
    public val content: TextDocumentContent?,
    public val documentId: String?,
    @ApiFlagAnnotation
    public val contentId: String?,
    public val version: TextDocumentVersion?,
) : DocumentContentRestoreDetails
