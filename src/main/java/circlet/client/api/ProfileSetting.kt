/*
 * Serializable record for one profile setting, with an optional selector and an optional Setting
 * value; its ids and arena id come from ARecord.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
data class ProfileSetting(
    override val id: String,

    val selector: String?,

    // setting value
    val setting: Setting?,

    override val temporaryId: String?,
    override val arenaId: String
) : ARecord {
    /**
     * Returns false for every instance, whatever the field values.
     */
    override val isLocal: Boolean
        get() = false
}
