/*
 * Adds extra data to a saved message, here its list of label references, as an ExtRecord of
 * SavedMessage with no parent id.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SavedMessageDetails(
    override val arenaId: String,
    override val id: String,
    val labels: List<Ref<SavedMessageLabel>>,
    override val archived: Boolean
) : ExtRecord<SavedMessage> {
    override val parentId: String?
        get() = null
    /**
     * Gives the same value as archived under a second name.
     */
    val isArchived: Boolean
        get() = archived
}
