/*
 * Builds channel GotoItems for go-to search and computes the integer weight that ranks them.
 * createChannelSource passes its arguments straight to M2ChannelFTSServerSource, and that source
 * calls toGotoItem with a weight from computeFlags. toGotoEverythingItem does a similar conversion
 * for GoToEverythingChannelData. Both converters resolve references eagerly and throw when a
 * required record cannot be obtained.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.M2
import circlet.client.api.TD_MemberProfile
import circlet.client.api.channelContactName
import circlet.client.api.messageSubtitle
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.m2.contacts2.contactIcon
import circlet.m2.extensions.getAvatarIcon
import circlet.m2.extensions.getFullTitle
import circlet.m2.extensions.getIcon
import circlet.m2.extensions.getLocation
import circlet.m2.extensions.getStatusBadge
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.settings.SerializableChannelEntityLink
import circlet.settings.SimpleContactEntityLink
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel

/**
 * By default the section is empty and the badge cache is the workspace's own statusBadges.
 */
fun createChannelSource(
    lifetime: Lifetime,
    workspace: Workspace,
    presentation: GotoContextPresentation?,
    settings: GoToChannelsQuerySettings,
    section: SectionModel = SectionModel.EMPTY,
    userBadgeCache: UserStatusBadgeCache = workspace.statusBadges
): BatchSourceProvider<GotoItem, String> =
    M2ChannelFTSServerSource(
        lifetime,
        workspace,
        presentation,
        settings,
        section,
        userBadgeCache
    )

/**
 * True only for group channels whose details are the Default kind with public access; any other
 * details type yields false.
 */
fun ChatContactRecord.isPublicGroup(): Boolean {
    return channelType == "group"
            && (details as? ChatContactDetails.Default)?.access == M2.Access.Public
}

fun GoToEverythingChannelData.toGotoEverythingItem(
    i: Int,
    context: ContactInfoContext,
    badgeCache: UserStatusBadgeCache,
    model: SectionModel?
): GotoItem {
    val contact = channel.resolveOrThrow().contact
    val id = contact.key
    val title = contact.channelContactName(context)
    val ext = contact.ext
    // A contact without ext throws IllegalStateException, since the entity link needs the channel
    // type's prefix.
    val prefix = ext?.channelType?.prefix()
        ?: throw IllegalStateException("Cannot obtain ext")

    // The weight i is stored as given and count is fixed at 0; a null full title or location is
    // dropped, so secondaryText holds zero to two strings.
    return GotoItem(
        id,
        i,
        title,
        SerializableChannelEntityLink(contact.key, prefix, this),
        getAvatarIcon(ext),
        status = getStatusBadge(ext, badgeCache, context.me),
        primaryActionText = "Open chat",
        secondaryText = listOf(getFullTitle(ext, context.me), getLocation(ext)).filterNotNull(),
        count = 0,
        section = model
    )
}

fun GoToChannelData.toGotoItem(
    i: Int,
    contactInfoContext: ContactInfoContext,
    badgeCache: UserStatusBadgeCache,
    isStarred: Boolean,
    customId: String?,
    customTitle: String?,
    model: SectionModel?
): GotoItem {
    // Throws if the channel record cannot be resolved, while the bridge record is optional:
    // without it the icon falls back to contactIcon, status is null and the full title and
    // location lines are omitted.
    val ccrRecord = ref.resolveOrThrow<ChatContactRecord>()
    val info = bridgeRef?.resolveOrNull()?.contactInfo
    // Unread highlighting and the last-message subtitle appear only for starred entries; the
    // full-text source passes false, so its items get neither.
    val hasUnreadPin = isStarred && (ccrRecord.unreadStatus?.unread ?: false)

    // customId and customTitle matter only for profile contacts, where customId replaces the 'Open
    // chat' action text and customTitle becomes mainTextDetails; other contacts ignore them.
    return GotoItem(
        ccrRecord.key,
        i,
        ccrRecord.details.getTitle(contactInfoContext),
        SimpleContactEntityLink(ccrRecord),
        info?.let { getIcon(it) } ?: ccrRecord.details.contactIcon(),
        status = info?.let { getStatusBadge(it, badgeCache, contactInfoContext.me) },
        count = ccrRecord.unreadStatus?.counter,
        primaryActionText = if (ccrRecord.details is ChatContactDetails.Profile) customId else "Open chat",
        secondaryText = listOf(
            info?.let { getFullTitle(it, contactInfoContext.me) },
            info?.let { getLocation(it) },
            ccrRecord.lastMessage.takeIf { isStarred }?.messageSubtitle()
        ).mapNotNull { it },
        hasUnread = hasUnreadPin,
        mainTextDetails = customTitle.takeIf { ccrRecord.details is ChatContactDetails.Profile },
        section = model,
        starred = ccrRecord.pinned,
        isArchived = ccrRecord.chatArchived
    )
}

/**
 * Packs the match score i together with access, profile, unread and pinned bits into one int by
 * bitwise or. A score of 0 is handled as the public case. For example, i = 0 with an unread
 * non-profile contact that is not pinned gives 262144 or 128 = 262272.
 */
fun computeFlags(i: Int, contact: ChatContactRecord, starredTeamMembers: Set<String>): Int {
    val public = i == 0
    val accessFlag = when {
        public -> 262144
        contact.isPublicGroup() -> 16777216
        else -> 16777224
    }

    val profileFlags = when (val details = contact.details) {
        is ChatContactDetails.Profile -> {
            val user = details.user
            val isStared = starredTeamMembers.contains(user.id)
            val kind = if (public) 262144 else 33554432
            // resolveOrThrow makes an unresolvable member profile abort the computation; the
            // starred bit comes from looking up the user id in the passed set.
            val notAMemberFlag = 1073741824.takeIf { user.resolveOrThrow<TD_MemberProfile>().notAMember } ?: 0
            val starredFlag = 16.takeIf { isStared } ?: 0
            starredFlag or (kind or notAMemberFlag)
        }
        else -> 0
    }

    val hasUnread = contact.unreadStatus?.unread ?: false
    // With a score of 0, unread gives 128, and with any other score it gives 67108864; read or
    // missing unread status adds nothing.
    val unreadFlag = when {
        public && hasUnread -> 128
        hasUnread -> 67108864
        else -> 0
    }

    // Pinned contacts add 64; e.g. i = 5 for a pinned public group with no unread gives 5 or
    // 16777216 or 64 = 16777285.
    return i or accessFlag or profileFlags or unreadFlag or (if (contact.pinned) 64 else 0)
}
