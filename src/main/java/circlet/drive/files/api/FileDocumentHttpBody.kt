/*
 * Serializable HTTP form of a file document body: a content id and a size, with bodyType fixed to
 * FILE.
 */
package circlet.drive.files.api

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentHttpBody
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FileDocumentHttpBody(
    public val contentId: String, 
    
    public val size: Long
) : DocumentHttpBody {
    public val bodyType: DocumentBodyType = DocumentBodyType.FILE
}
