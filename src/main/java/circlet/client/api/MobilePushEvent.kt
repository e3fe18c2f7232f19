/*
 * Records one push to a user's device: the optional message, delivery status, why it was sent, any
 * cancellation cause, a summary and the send time.
 */
package circlet.client.api

import circlet.common.settings.PushNotificationStatus
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
@ApiSerializable
data class MobilePushEvent(
    val user: Ref<TD_MemberProfile>,
    val deviceId: String,
    val message: Ref<ChannelItemRecord>?,

    val status: PushNotificationStatus?,
    val reason: MobilePushSentReason?,
    val cancelled: Cancelled?,
    val summary: String?,
    val sentAt: KotlinXDateTime?
) {
    /**
     * A cancellation is either an active desktop client, with idle seconds that may be null, or
     * unavailability, where the message is required.
     */
    @ApiSerializable
    sealed class Cancelled {
        class DesktopClientActive(val clientId: String, val idleSeconds: Int?) : Cancelled()
        class Unavailable(val reason: String?, val message: String) : Cancelled()
    }
}
