/*
 * Serializable input for updating a file document body from a content string, typed to produce
 * FileDocumentBodyInfo.
 */
package circlet.drive.files.api

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentBodyUpdateIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FileDocumentBodyUpdateIn(
    public val content: String
) : DocumentBodyUpdateIn<FileDocumentBodyInfo> {
    /**
     * A field initialised to FILE, so every instance reports FILE.
     */
    public val bodyType: DocumentBodyType = DocumentBodyType.FILE
}
