/*
 * Hooks blog articles into the messaging UI by registering a contact presentation for article
 * contacts and a header model for article channels.
 */
@file:JvmName("M2ContactInfoExtensionsKt")

package circlet.blogs

import circlet.blogs.api.M2ChannelContactArticle
import circlet.client.api.ArticleChannelType
import circlet.m2.extensions.ContactInfoExtensions
import circlet.m2.extensions.ContactSubscription
import circlet.m2.extensions.getPresentationTrait
import circlet.m2.headers.new_.channelHeaderViewModelEP
import circlet.m2.headers.new_.registerHeader
import circlet.m2.ui.ChatIcon

fun registerBlogContactInfoExtensions() {
    // Article contacts use one yellow icon for both avatar and badge, a fixed tooltip and no
    // subtitle, offer no subscription option and report themselves as unavailable.
    getPresentationTrait().addFactoryForClass(M2ChannelContactArticle::class) {
        object : ContactInfoExtensions {
            override val icon: ChatIcon get() = ChatIcon.yellowIcon()
            override fun getTooltip(me: String): String = "Blog comments"
            override fun getSubtitle(): String? = null
            override val badgeIcon: ChatIcon get() = icon
            override val subscription: ContactSubscription = ContactSubscription.Unsubscribable
            override val isAvailable: Boolean
                get() = false
        }
    }
    // Header models are chosen by channel type prefix; this maps the article channel prefix to
    // ArticleHeaderVMExt.
    channelHeaderViewModelEP.value.registerHeader(ArticleChannelType().prefix()) { ArticleHeaderVMExt(it) }
}
