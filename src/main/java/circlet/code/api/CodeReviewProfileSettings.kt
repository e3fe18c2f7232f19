/*
 * Declares the CodeReview profile settings as four boolean switches: three for pending messages
 * and one for acceptForever.
 */
package circlet.code.api

import circlet.client.api.SettingField
import circlet.client.api.SettingsDescriptor

object CodeReviewProfileSettings : SettingsDescriptor("CodeReview") {
    // Registered with the descriptor only; no reference is kept.
    init {
        booleanField("PendingMessage/pendingReplies", default = false)
        booleanField("PendingMessage/pendingTimelineMessages", default = true)
        booleanField("PendingMessage/pendingCodeDiscussions", default = true)
    }

    /**
     * Only this switch keeps a typed handle that can be used to read its value.
     */
    val acceptForeverSetting: SettingField<Boolean> = booleanField("acceptForever", default = false)
}
