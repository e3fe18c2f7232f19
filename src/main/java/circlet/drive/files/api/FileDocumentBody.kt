/*
 * Serializable body of a file document, holding its size, file name and body id. Its body type is
 * always FILE, whatever the values are.
 */
package circlet.drive.files.api

import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FileDocumentBody(
    public val fileSize: Long,
    public override val bodyId: String,
    public val fileName: String
) : DocumentBodyInfo {
    override val bodyType: DocumentBodyType
        get() = DocumentBodyType.FILE

    companion object
}
