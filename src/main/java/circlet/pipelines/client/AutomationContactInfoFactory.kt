/*
 * Builds how an automation job feed channel looks as a contact: each call returns a fresh
 * anonymous ContactInfoExtensions whose values are all fixed and never read from the info
 * argument.
 */
package circlet.pipelines.client

import circlet.app.UserStatusBadgeCache
import circlet.client.api.UserStatusBadge
import circlet.m2.extensions.ContactInfoExtensions
import circlet.m2.extensions.ContactSubscription
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.pipelines.api.m2.M2ChannelAutomationJobFeedInfo
import circlet.ui.CircletFontIconTypeface
import runtime.reactive.Property

internal class AutomationContactInfoFactory : (M2ChannelAutomationJobFeedInfo) -> ContactInfoExtensions {
    override fun invoke(info: M2ChannelAutomationJobFeedInfo): ContactInfoExtensions {
        return object : ContactInfoExtensions {
            /**
             * Fixed to AlwaysSubscribed for every feed.
             */
            override val subscription: ContactSubscription = ContactSubscription.AlwaysSubscribed

            override val icon: ChatIcon
                get() = ChatIcon.FontIcon(CircletFontIconTypeface.automationSmall, ContactColor.Orange)

            /**
             * Always reported as unavailable and without an avatar URL, so only the font icon
             * represents the feed.
             */
            override val isAvailable: Boolean
                get() = false

            override val avatarUrl: String?
                get() = null

            /**
             * Reuses the orange automation icon; since icon is a getter, each read builds a new
             * FontIcon.
             */
            override val badgeIcon: ChatIcon
                get() = icon

            override fun getSubtitle(): String? = null

            override fun getStatusBadge(cache: UserStatusBadgeCache, userId: String): Property<UserStatusBadge?>? {
                // Runs the interface default, then discards its result, so no status badge is ever
                // returned.
                super.getStatusBadge(cache, userId)
                return null
            }

            /**
             * The same tooltip for every viewer; the me argument is ignored.
             */
            override fun getTooltip(me: String): String? = "Automation feed"
        }
    }
}
