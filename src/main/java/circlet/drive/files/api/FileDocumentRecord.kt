/*
 * A file document record kept in an arena. Its type name is the arena id, and it never has a name.
 */
package circlet.drive.files.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FileDocumentRecord(
    override val arenaId: String,
    override val id: String,
    override val archived: Boolean,
    public val body: FileDocumentBody
) : ARecord {
    override val typeName: String
        get() = arenaId
    
    override val optionalName: String?
        get() = null
    
    /**
     * Deletion is read from the archived flag, so an archived record counts as deleted.
     */
    override val isDeleted: Boolean
        get() = archived
}
