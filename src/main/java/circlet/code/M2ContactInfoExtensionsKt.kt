/*
 * Registers how code-review and code-discussion chat channels are presented, plus their header
 * view models. Four channel content classes get the same factory on the shared presentation trait,
 * so they all share one fixed look. Header factories are then registered under the keys "review"
 * and "code-disc". The lambdas passed here only build the objects when they are called.
 */
package circlet.code

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ChannelTypeCodeDiscussion
import circlet.client.api.ChannelTypeCodeReview
import circlet.client.api.UserStatusBadge
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeDiscussionInReview
import circlet.code.api.M2ChannelContentCodeReviewDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.m2.extensions.ContactInfoExtensions
import circlet.m2.extensions.ContactSubscription
import circlet.m2.extensions.getPresentationTrait
import circlet.m2.headers.new_.channelHeaderViewModelEP
import circlet.m2.headers.new_.registerHeader
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.ui.CircletFontIconTypeface
import runtime.reactive.Property

fun registerCodeContactInfoExtensions() {
    val trait = getPresentationTrait()

    // All four classes get an identical factory: a purple code-review thread icon, no subtitle, no
    // tooltip and no status badge, not available, and unsubscribable.
    listOf(
        M2ChannelContentCodeDiscussion::class,
        M2ChannelContentCodeDiscussionInReview::class,
        M2ChannelContentCodeReviewDiscussion::class,
        M2ChannelContentCodeReviewFeed::class
    ).forEach { kls ->
        trait.addFactoryForClass(
            kls,
            {
                // Each call of the factory lambda creates a new anonymous object.
                object : ContactInfoExtensions {
                    /**
                     * This is a plain property, not an interface override.
                     */
                    val title: String = "Code review feed"
                    override fun getSubtitle(): String? = null
                    override val icon: ChatIcon
                        get() {
                            return ChatIcon.ThreadIcon(CircletFontIconTypeface.codeReviewSmall, parentColor = ContactColor.Purple)
                        }
                    /**
                     * Reuses the icon getter, so the badge always matches the main icon, and each
                     * read builds a new ChatIcon.
                     */
                    override val badgeIcon: ChatIcon
                        get() = icon

                    override val isAvailable: Boolean = false

                    override val subscription: ContactSubscription = ContactSubscription.Unsubscribable

                    override fun getTooltip(me: String): String? = null

                    /**
                     * Runs the interface's default implementation, discards its result, and always
                     * returns null.
                     */
                    override fun getStatusBadge(cache: UserStatusBadgeCache, s: String): Property<UserStatusBadge?>? {
                        super.getStatusBadge(cache, s)
                        return null
                    }
                }
            }
        )
    }

    ChannelTypeCodeReview()

    // The lambda wraps whatever argument the header registry passes in a CodeReviewHeaderVMExt.
    channelHeaderViewModelEP.value.registerHeader("review") {
        CodeReviewHeaderVMExt(it)
    }

    ChannelTypeCodeDiscussion()

    channelHeaderViewModelEP.value.registerHeader("code-disc") {
        CodeDiscussionHeaderVMExt(it)
    }
}
