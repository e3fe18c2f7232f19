/*
 * Serializable input for creating a file document body from a content string, typed to produce
 * FileDocumentBodyInfo.
 */
package circlet.drive.files.api

import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FileDocumentBodyCreateIn(
    public val content: String
) : DocumentBodyCreateIn<FileDocumentBodyInfo> {
    /**
     * A field initialised to FILE, so every instance reports FILE.
     */
    public val bodyType: DocumentBodyType = DocumentBodyType.FILE
}
