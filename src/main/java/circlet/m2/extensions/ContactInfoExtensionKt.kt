/*
 * Maps each kind of chat contact (member chats, group conversations, shared channels, personal and
 * system feeds, application consoles, threads) to the title, tooltip, subtitle, icons, status
 * badge and subscription policy the UI shows for it. A single extension trait holds one factory
 * per contact-info class, and each factory wraps an instance in an anonymous object that computes
 * these values on every access. The top-level helpers at the end resolve that trait for a given
 * contact info and read a single value, with a fallback when nothing resolves. Thread contacts
 * reuse the icon of their parent contact by calling back into those helpers, so the two layers
 * depend on each other.
 */
package circlet.m2.extensions

import circlet.app.UserStatusBadgeCache
import circlet.client.api.BillingFeedChannel
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.SpaceNewsFeedChannel
import circlet.client.api.UserStatusBadge
import circlet.client.api.channelContactName
import circlet.client.api.getDisplayName
import circlet.gotoEverything.providers.gotoProfile.describeMemberships
import circlet.gotoEverything.providers.gotoProfile.describeProfileLocation
import circlet.gotoEverything.providers.gotoProfile.getProfileLocationsRef
import circlet.gotoEverything.providers.gotoProfile.getUserStatusBadge
import circlet.m2.contacts2.feedIcon
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.appIcon
import circlet.m2.ui.toContactColor
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.Trait
import circlet.ui.CircletFontIconTypeface
import libraries.klogging.KLoggers
import runtime.reactive.Property

private val log = KLoggers.logger { "app-state/ContactInfoPresentation.kt" }

/**
 * The trait is built lazily on first access through the delegate, and every factory block below is
 * registered under the one trait id; each factory receives the contact info already typed as its
 * class.
 */
private val contactInfoPresentation by ExtensionsContainer.instance.createTrait<ContactInfoExtensions, M2ChannelContactInfo>("space.chat.contactInfo") {

    addFactoryForClass(M2ChannelContentMember::class) { member ->
        object : ContactInfoExtensions {
            override val avatarUrl: String? get() = null
            override val subscription = ContactSubscription.AlwaysSubscribed

            // Resolves the member reference with resolveOrThrow, so an unresolvable member throws
            // here rather than yielding a null badge; this is the only factory whose badge is
            // non-null.
            override fun getStatusBadge(badgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?> {
                return member.member.resolveOrThrow().getUserStatusBadge(badgeCache)
            }

            override val isAvailable: Boolean get() = true
            override fun getSubtitle(): String? {
                // Uses resolveOrNull, so a missing location still reaches describeProfileLocation
                // as null instead of failing the subtitle.
                val location = getProfileLocationsRef(member.member).resolveOrNull()
                return describeProfileLocation(location)
            }

            // Member chats show the member's own avatar as the badge, identical to the main icon.
            override val badgeIcon: ChatIcon get() = icon
            override val icon: ChatIcon get() = ChatIcon.Member(member.member.resolveOrThrow())
            override fun getTooltip(me: String): String? {
                // Both memberTeams and its resolution may be null, and either case passes a null
                // membership list to describeMemberships.
                val memberships = member.memberTeams?.resolveOrNull()?.memberships
                return describeMemberships(memberships)
            }
        }
    }

    addFactoryForClass(M2PrivateConversationChannelContent::class) { content ->
        object : ContactInfoExtensions {
            override val avatarUrl: String? get() = null
            override val subscription: ContactSubscription get() = ContactSubscription.UnsubscribableWithConfirmation

            override fun getStatusBadge(userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
                return null
            }

            override val isAvailable: Boolean get() = true
            override fun getSubtitle(): String? {
                return null
            }

            override val badgeIcon: ChatIcon get() = ChatIcon.defaultIcon.value
            override val icon: ChatIcon
                get() {
                    // Every participant, including the current user, is resolved eagerly on each
                    // read of the icon, and any unresolvable reference throws.
                    val members = content.members.map { it.resolveOrThrow() }
                    return ChatIcon.MemberList(members)
                }

            override fun getTooltip(me: String): String? {
                // The current user is dropped by id comparison before names are resolved. For
                // participants me, Bob and Alice this sorts to "Conversation with Alice, Bob"; if
                // only the current user is present the text ends right after "with".
                val names = content.members.mapNotNull { if (it.id != me) it.resolveOrThrow().getDisplayName() else null }
                val namesStr = names.sorted().joinToString(", ")
                return "Conversation with $namesStr"
            }
        }
    }

    addFactoryForClass(M2SharedChannelContent::class) { content ->
        object : ContactInfoExtensions {
            override val avatarUrl: String get() = "Channel"

            // Public channels can be left directly, private ones ask for confirmation; the when
            // covers both access values, so no other branch is needed.
            override val subscription: ContactSubscription
                get() = when (content.access) {
                    M2.Access.Public -> ContactSubscription.Unsubscribable
                    M2.Access.Private -> ContactSubscription.UnsubscribableWithConfirmation
                }

            override fun getStatusBadge(userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
                return null
            }

            override val isAvailable: Boolean get() = true
            override fun getSubtitle(): String? {
                return null
            }

            override val badgeIcon: ChatIcon get() = icon
            override val icon: ChatIcon
                get() {
                    // An icon id that is null, empty or only whitespace all fall through to the
                    // hash glyph, which is still marked private for private channels so the lock
                    // marker survives either way.
                    val iconName = content.iconId
                    val privateChan = content.access == M2.Access.Private
                    val defaultIcon = ChatIcon.FontIcon(CircletFontIconTypeface.hashSmall, `private` = privateChan)

                    return if (iconName != null && iconName.isNotBlank())
                        // The hash glyph is passed along as the fallback for the picture.
                        ChatIcon.Picture(iconName, privateChan, defaultIcon)
                    else
                        defaultIcon
                }

            override fun getTooltip(me: String): String? {
                // The channel description is returned unchanged, so a channel without one has a
                // null tooltip.
                return content.description
            }
        }
    }

    addFactoryForClass(M2ChannelContentNamedPrivateChannel::class) { channel ->
        object : ContactInfoExtensions {
            override val avatarUrl: String? get() = null
            override val subscription: ContactSubscription get() = ContactSubscription.AlwaysSubscribed

            override fun getStatusBadge(userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
                return null
            }

            override val isAvailable: Boolean get() = false
            override fun getSubtitle(): String? {
                return null
            }

            override val badgeIcon: ChatIcon
                get() {
                    return icon
                }
            override val icon: ChatIcon
                get() {
                    val iconName = channel.icon
                    val iconColor = channel.color

                    // A custom icon is used only when both name and colour are set; with just one
                    // of them the plain feed icon is shown.
                    return if (iconName != null && iconColor != null) {
                        // An unknown icon name falls back to the feed's own glyph, still in the channel colour
                        val ttfIcon = CircletFontIconTypeface.findIcon(iconName) ?: feedIcon(channel.name).icon
                        ChatIcon.FontIcon(ttfIcon, iconColor.toContactColor())
                    } else {
                        feedIcon(channel.name)
                    }
                }

            override fun getTooltip(me: String): String? {
                return "Your personal feed"
            }
        }
    }

    // The instance is not needed, since every value here is fixed text or a grey icon.
    addFactoryForClass(SpaceNewsFeedChannel::class) {
        object : ContactInfoExtensions {
            override val avatarUrl: String? get() = null
            override val subscription: ContactSubscription get() = ContactSubscription.UnsubscribableWithConfirmation

            override fun getStatusBadge(userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
                return null
            }

            override val isAvailable: Boolean get() = false
            override fun getSubtitle(): String? {
                return null
            }

            override val badgeIcon: ChatIcon get() = ChatIcon.greyIcon()
            override val icon: ChatIcon get() = ChatIcon.greyIcon()
            override fun getTooltip(me: String): String? {
                return "This channel notifies you about new features, useful tips, and other news from Acme Teamhub"
            }
        }
    }

    // Same fixed shape as the news feed above, differing only in the tooltip text.
    addFactoryForClass(BillingFeedChannel::class) {
        object : ContactInfoExtensions {
            override val avatarUrl: String? get() = null
            override val subscription: ContactSubscription get() = ContactSubscription.UnsubscribableWithConfirmation

            override fun getStatusBadge(userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
                return null
            }

            override val isAvailable: Boolean get() = false
            override fun getSubtitle(): String? {
                return null
            }

            override val badgeIcon: ChatIcon get() = ChatIcon.greyIcon()
            override val icon: ChatIcon get() = ChatIcon.greyIcon()
            override fun getTooltip(me: String): String? {
                return "This channel notifies you billing events"
            }
        }
    }

    addFactoryForClass(M2ChannelContentApplication::class) { application ->
        object : ContactInfoExtensions {
            override val avatarUrl: String? get() = null
            override val subscription: ContactSubscription get() = ContactSubscription.Unsubscribable

            override fun getStatusBadge(userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
                return null
            }

            override val isAvailable: Boolean get() = false
            override fun getSubtitle(): String? {
                return null
            }

            // Badge and icon each resolve the application separately on every read and throw if it
            // cannot be resolved.
            override val badgeIcon get() = application.app.resolveOrThrow().appIcon()
            override val icon get() = application.app.resolveOrThrow().appIcon()
            override fun getTooltip(me: String): String? {
                return "Application console"
            }
        }
    }

    addFactoryForClass(M2ChannelContactThread::class) { thread ->
        object : ContactInfoExtensions {
            override val avatarUrl: String? get() = null
            override val subscription: ContactSubscription get() = ContactSubscription.Unsubscribable
            override val isAvailable: Boolean get() = false
            override fun getSubtitle(): String? = null
            override val badgeIcon: ChatIcon
                get() {
                    return icon
                }
            override val icon: ChatIcon
                get() = getIcon(thread.parent.resolveOrThrow().contact.ext)

            override fun getTooltip(me: String): String? {
                val contact = thread.parent.resolveOrThrow().contact
                // ignoreParent keeps the parent's name from being built relative to its own
                // parent, so the text names only the direct chat.
                val contactName = contact.channelContactName(ContactInfoContext(me = me, ignoreParent = true))
                // A thread under a member chat reads "Thread with Alice", while any other parent
                // reads "Thread in" followed by the channel name.
                val contactType = if (contact.ext is M2ChannelContentMember) "with " else "in "
                return "Thread $contactType$contactName"
            }

            override fun getStatusBadge(userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
                return null
            }
        }
    }
}

/**
 * Exposes the trait so other code can resolve the same per-type presentation.
 */
fun getPresentationTrait(): Trait<ContactInfoExtensions, M2ChannelContactInfo> = contactInfoPresentation

fun getTitle(info: M2ChannelContactInfo): String? {
    // The title is the avatarUrl of the resolved presentation; among the factories here only the
    // shared channel one returns a non-null value, so every other contact yields null.
    return getPresentationTrait().resolve(info)?.avatarUrl
}

fun getDescription(info: M2ChannelContactInfo, me: String): String? {
    return getPresentationTrait().resolve(info)?.getTooltip(me)
}

fun getFullTitle(info: M2ChannelContactInfo, me: String): String {
    // Null parts become empty strings so that the separator check only has to look at blankness.
    var title = getTitle(info) ?: ""
    var description = getDescription(info, me) ?: ""
    // The colon is inserted only when both parts have visible text. A shared channel described as
    // "Team chat" gives "Channel: Team chat", while a contact with no title gives just its
    // tooltip, and with neither part the result is an empty string.
    val separator = if (title.isNotBlank() && description.isNotBlank())
        ": "
    else
        ""
    return "$title$separator$description"
}

fun getLocation(info: M2ChannelContactInfo): String? {
    return getPresentationTrait().resolve(info)?.getSubtitle()
}

fun getIcon(info: M2ChannelContactInfo?): ChatIcon {
    // A null info skips resolution, and an info with no registered factory also falls back to the
    // no-icon glyph, so the caller always gets an icon.
    return info?.let { getPresentationTrait().resolve(it)?.icon }
        ?: ChatIcon.FontIcon(CircletFontIconTypeface.noIconSmall)
}

fun getAvatarIcon(info: M2ChannelContactInfo?): ChatIcon {
    // Unlike getIcon, the possibly null info goes straight to resolve, and only a null result
    // triggers the no-icon fallback.
    return getPresentationTrait().resolve(info)?.badgeIcon
        ?: ChatIcon.FontIcon(CircletFontIconTypeface.noIconSmall)
}

fun getStatusBadge(info: M2ChannelContactInfo, userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
    // Returns null both when no presentation resolves and for every contact type except member
    // chats.
    return getPresentationTrait().resolve(info)?.getStatusBadge(userBadgeCache, me)
}
