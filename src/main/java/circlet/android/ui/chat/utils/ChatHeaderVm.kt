/*
 * Builds the reactive state for a chat screen's header and its header menu from one chat contact
 * record. A single live contact property feeds derived properties for the status badge, the
 * description, the thread details and the bridge contact info. The header and headerMenu values
 * are built from these derived properties. Click callbacks inside those values read the current
 * contact when the click happens, then open a user chat, an issue, channel info, a code review or
 * a parent thread. All of this is scoped to the lifetime passed in.
 */
package circlet.android.ui.chat.utils

import androidx.fragment.app.FragmentActivity

import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.ChatFragmentDirections
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.contactList.isCodeReview
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.app.toStatusBadge
import circlet.client.api.ContactInfoContext
import circlet.client.api.Navigator
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.completion.mentions.MentionConverter
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.previewText
import circlet.m2.contacts2.contactBridgeRef
import circlet.m2.contacts2.channelId
import circlet.m2.contacts2.contactIcon
import circlet.m2.contacts2.ensureChannelRecord
import circlet.m2.ui.isPrivate
import circlet.planning.M2ChannelIssueInfo
import circlet.platform.api.Ref
import circlet.platform.api.isTemporary
import circlet.platform.client.dref
import circlet.platform.client.liveProperty
import circlet.platform.client.resolve
import circlet.platform.client.resolveAsync

import kotlin.coroutines.CoroutineContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch

import mobile.m2.chatDescription

import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.distinctBy
import runtime.reactive.propertyFrom
import runtime.reactive.propertyOf
import runtime.reactive.property.flatMap
import runtime.reactive.property.mapInit

/**
 * Uses the record it is given as the header's initial state until the fetched record arrives; the
 * lifetime bounds every derived property and every coroutine launched by the menu actions.
 */
internal class ChatHeaderVm(
    override val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val contactRecord: ChatContactRecord,
    private val session: UserSession,
    navigation: Navigation,
    imageLoader: ImageLoader,
    activity: FragmentActivity
) : Lifetimed {
    // Starts with the given record, then follows the resolved record (live from its arena when possible),
    // emitting only when the details change.
    private val contactLive: PropertyImpl<ChatContactRecord> = propertyFrom(
        contactRecord,
        lifetime,
        flatMap(mapInit(null) {
            // mapInit starts at null, so the header first renders from the record that was passed
            // in, before the asynchronous resolve completes.
            Ref<ChatContactRecord>(contactRecord.id, contactRecord.arenaId, session.workspace.client.arenaManager)
                .resolveAsync(true)
        }) { fetched ->
            val record = fetched ?: contactRecord
            // Only records that are not temporary and have a non-empty key get a live
            // subscription; any other record is wrapped in a constant property, so its header
            // never changes after the first value.
            if (!record.isTemporary() && record.key.isNotEmpty()) {
                record.liveProperty(session.workspace.client)
            } else {
                propertyOf(record)
            }
        }.distinctBy { it.details }
    )

    /**
     * A profile contact tracks that user's status, so the badge updates when the status changes;
     * every other kind of contact (thread, channel and so on) yields null.
     */
    private val badge = derived(false) {
        val contactDetails = track(contactLive).details

        val userStatusBadge = if (contactDetails is ChatContactDetails.Profile) {
            track(session.workspace.statusBadges.getStatus(contactDetails.user.id, null))
        } else null

        userStatusBadge?.toStatusBadge()
    }

    /**
     * Because contactLive is distinct by details, a new description property is built only when
     * the details actually change.
     */
    private val description = flatMap(contactLive) { contact ->
        chatDescription(contact, session.workspace, this.lifetime)
    }

    /**
     * Computed once from contactLive's value at that moment and never tracked afterwards; it stays
     * null until it resolves, or if the bridge ref does not resolve, and then header clicks fall
     * through to the contact's own details.
     */
    private val bridgeDetails = mapInit(null) {
        contactLive.value.contactBridgeRef(session.workspace.client.arenaManager).resolveAsync(true)
            ?.contactInfo
    }

    /**
     * Null for any contact that is not a thread; headerMenu uses this to decide whether to show a
     * parent name.
     */
    private val thread = derived(false) {
        val contactDetails = track(contactLive).details
        contactDetails as? ChatContactDetails.Thread
    }

    /**
     * The feed flag is true only for Default details whose type is exactly "feed"; the external
     * flag is false unless the contact is a profile whose user dref resolves with external set.
     */
    val header = derived(false) {
        val contactRecord = track(contactLive)
        val session = session
        val preview = ContactPreview.create(
            contactRecord,
            ContactInfoContext(
                session.workspace.client.arenaManager,
                session.workspace.statusProperty.value.id,
                false
            ),
            false
        )
        val details = contactRecord.details

        val icon = details.contactIcon()
        ChatContract.ViewModel.Header(
            this.lifetime,
            icon,
            imageLoader,
            MentionConverter.stripMentions(previewText(preview.firstLine)),
            track(description),
            icon.isPrivate,
            ((details as? ChatContactDetails.Default)?.type == "feed"),
            track(badge),
            ((details as? ChatContactDetails.Profile)?.user?.dref()?.external) ?: false,
            session.workspace.statusProperty.value
        ) {
            // The bridge info takes priority: a member opens a direct chat with that member, an
            // issue opens the issue screen, and a code review feed opens channel info; only
            // without bridge info does the record's own details decide.
            when (val details = bridgeDetails.value) {
                is M2ChannelContentMember -> {
                    activity.findNavControllerForActivity()?.let {
                        it.navigateSafe(ChatFragmentDirections.actionToChatWithUser(details.member.id, null))
                    }
                }
                is M2ChannelIssueInfo -> {
                    // If the issue does not resolve through dref, the click does nothing.
                    details.issue.dref()?.let {
                        navigation.openScreen(NavigationScreen.IssueById(it.id, it.projectRef.id))
                    }
                }
                is M2ChannelContentCodeReviewFeed -> {
                    // If there is no channel id, the click does nothing; unlike the menu action,
                    // this path never fetches the channel.
                    contactLive.value.channelId()?.let { channel ->
                        navigation.openScreen(NavigationScreen.ChannelInfo(contactLive.value.key, channel))
                    }
                }
                else -> {
                    val record = contactLive.value
                    when (val details = record.details) {
                        is ChatContactDetails.Profile -> {
                            activity.findNavControllerForActivity()?.let {
                                it.navigateSafe(ChatFragmentDirections.actionToChatWithUser(details.user.id, null))
                            }
                        }
                        else -> {
                            record.channelId()?.let { channel ->
                                navigation.openScreen(NavigationScreen.ChannelInfo(contactLive.value.key, channel))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The share link is null for a blank key, and the parent name is computed only for thread
     * contacts.
     */
    val headerMenu = derived(false) {
        val contactRecord = track(contactLive)
        val session = session
        ChatContract.ViewModel.HeaderMenu(
            contactRecord.pinned,
            if (contactRecord.key.isNotBlank()) {
                Navigator.chats().forContact(contactRecord.key).absoluteHref(session.endpoint.baseUrl)
            } else null,
            track(thread)?.let {
                it.parent?.dref()?.details?.displayName(
                    ContactInfoContext(
                        session.workspace.client.arenaManager,
                        session.workspace.statusProperty.value.id,
                        true
                    )
                )
            },
            {
                // Reads thread.value when clicked rather than a captured value; if the parent
                // record does not resolve locally, the click does nothing.
                thread.value?.let {
                    val parentThreadContactRecord = it.parent.dref() ?: return@let
                    // A code review parent opens the review shell on its timeline tab only while
                    // the feature flag is on; otherwise it opens the parent chat positioned at the
                    // thread's message.
                    val screen = if (parentThreadContactRecord.isCodeReview() && LocalFeatureFlags.codeReviewEnabled) {
                        NavigationScreen.CodeReviewWithChannelId(
                            parentThreadContactRecord.key,
                            null,
                            CodeReviewShellContract.TabToOpen.TIMELINE
                        )
                    } else {
                        NavigationScreen.Chat(parentThreadContactRecord.key, it.message.id, null)
                    }
                    navigation.openScreen(screen)
                }
            },
            {
                // Runs in a coroutine on the VM's lifetime and the given context, because it may
                // have to fetch the channel before navigating.
                this.lifetime.launch(coroutineContext) {
                    // Falls back to fetching the channel when the record does not carry its id.
                    val channelId =
                        contactLive.value.channelId()
                            ?: contactLive.value.ensureChannelRecord(session.workspace.client).id
                    navigation.openScreen(NavigationScreen.ChannelInfo(contactRecord.key, channelId))
                }
            }
        )
    }
}
