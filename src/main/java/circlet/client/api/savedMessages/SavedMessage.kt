/*
 * Holds a saved message as a serializable record that refers to its channel, the saved channel
 * item and the time of saving.
 */
package circlet.client.api.savedMessages

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SavedMessage(
    override val arenaId: String,
    override val id: String,
    val channel: Ref<M2ChannelRecord>,
    val message: Ref<ChannelItemRecord>,
    val created: KotlinXDateTime,
    override val archived: Boolean
) : ARecord {
    override val optionalName: String?
        get() = null
    /**
     * An archived saved message reads as deleted, because there is no separate deletion flag.
     */
    override val isDeleted: Boolean
        get() = archived
}
