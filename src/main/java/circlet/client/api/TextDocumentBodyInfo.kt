/*
 * Points a document body at a text document, by explicit id or record reference, with an optional
 * text type.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
data class TextDocumentBodyInfo(
    val textDocument: Ref<TextDocumentRecord>?,

    @ApiFlagAnnotation
    val textDocumentId: String?,

    @ApiFlagAnnotation
    val textType: DraftDocumentType?
) : DocumentBodyInfo {
    /**
     * Prefers textDocumentId, then the referenced record's id; if both are null, reading bodyId
     * throws IllegalStateException.
     */
    override val bodyId: String
        get() = textDocumentId ?: textDocument?.id ?: error("bodyId should be specified")
    override val bodyType: DocumentBodyType
        get() = DocumentBodyType.TEXT

    /**
     * Leaves all three fields null, so bodyId throws until one is set.
     */
    constructor() : this(null, null, null)
}
