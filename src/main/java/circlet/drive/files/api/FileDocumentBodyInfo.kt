/*
 * Describes a file document body by a record reference or by id, with an optional content type and
 * size.
 */
package circlet.drive.files.api

import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
public data class FileDocumentBodyInfo(
    public val fileDocument: Ref<FileDocumentRecord>? = null,
    @ApiFlagAnnotation
    public val fileDocumentId: String? = null,
    @ApiFlagAnnotation
    public val contentType: String? = null,
    @ApiFlagAnnotation
    public val fileSize: Long? = null
) : DocumentBodyInfo {
    /**
     * Prefers fileDocumentId and falls back to the referenced record's id. Reading it throws
     * IllegalStateException when both are null; for example, FileDocumentBodyInfo() fails here,
     * since every field defaults to null.
     */
    override val bodyId: String
        get() = fileDocumentId ?: fileDocument?.id ?: error("bodyId should be specified for file document")
    
    override val bodyType: DocumentBodyType
        get() = DocumentBodyType.FILE
}
