/*
 * Serializable record that points a member profile at its documents root folder through a Ref to
 * DocumentFolderWithChildren.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ProfileDocumentsRootFolderRecord(
        public val folderWithChildren: Ref<DocumentFolderWithChildren>,
        override val id: String,
        override val arenaId: String
) : ExtRecord<TD_MemberProfile> {
    
    /**
     * No optional name and never deleted; typeName is arenaId.
     */
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
    
    
}
