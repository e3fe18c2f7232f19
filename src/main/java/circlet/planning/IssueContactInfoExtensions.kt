/*
 * Registers how issue-feed channels show up as contacts and which header view model they get. A
 * factory keyed on M2ChannelIssueInfo builds contact info with no avatar or tooltip and a pink
 * issue font icon. This contact info is always available and uses
 * ContactSubscription.Unsubscribable. The header extension point's value is read first, then
 * IssueChannelType is constructed, and only after that is the "issue" header key mapped to
 * IssueChannelHeaderVMExt for each context.
 */
package circlet.planning

import circlet.m2.extensions.ContactInfoExtensions
import circlet.m2.extensions.ContactSubscription
import circlet.m2.extensions.getPresentationTrait
import circlet.m2.headers.new_.channelHeaderViewModelEP
import circlet.m2.headers.new_.registerHeader
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.platform.client.resolve
import circlet.ui.CircletFontIconTypeface

fun registerIssueContactInfoExtensions() {
    getPresentationTrait().addFactoryForClass(M2ChannelIssueInfo::class) {
        object : ContactInfoExtensions {
            val queryableName: String = "Issue feed"
            override val avatarUrl: String? = null
            /**
             * The issue is resolved on every read, so the icon's third argument always follows the
             * issue's current archived flag. badgeIcon reads this same getter.
             */
            override val icon: ChatIcon
                get() = ChatIcon.FontIcon(
                    CircletFontIconTypeface.issueSmall,
                    ContactColor.Pink,
                    it.issue.resolve().archived
                )
            override fun getTooltip(me: String): String? = null

            override val isAvailable: Boolean
                get() = true
            override val badgeIcon: ChatIcon
                get() = icon
            override val subscription = ContactSubscription.Unsubscribable
        }
    }

    val headerEP = channelHeaderViewModelEP.value
    // the issue channel type is created before its header is registered
    IssueChannelType()
    headerEP.registerHeader("issue") { ctx ->
        IssueChannelHeaderVMExt(ctx)
    }
}
