/*
 * Builds the Android view state for in-chat navigation, the "jumper" that steps through selected
 * kinds of messages in a code review feed or an issue channel. Construction picks a jumper
 * extension from the channel's current content info and wraps its providers in a
 * MessageJumperVMImpl. Derived reactive properties then expose the active provider's position
 * counter, the selectable providers, the icon and strings to render, and whether the up and down
 * arrows apply. An init block feeds the active provider's message list back into the channel once
 * the jumper is loaded. Content info of any type outside supportedFeedKinds makes construction
 * throw.
 */
package circlet.android.domain.chats

import androidx.annotation.ColorRes
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.chat.AllDiscussionsJumperProvider
import circlet.code.chat.PendingMessageJumperProvider
import circlet.code.chat.ReviewTimelineJumperExtension
import circlet.code.chat.UnresolvedDiscussionsJumperProvider
import circlet.code.chat.UnresolvedSuggestionsJumperProvider
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.ScrollToMessage
import circlet.m2.jumper.MessageJumperExtension
import circlet.m2.jumper.MessageJumperVMImpl
import circlet.m2.jumper.shouldShowJumperArrows
import circlet.planning.M2ChannelIssueInfo
import circlet.planning.chat.IssueCommentsJumperProvider
import circlet.planning.chat.IssuePinnedMessageJumperProvider
import circlet.planning.chat.IssueTimelineJumperExtension
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import kotlin.reflect.KClass
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import platform.client.ui.FontIcon
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.reactive.isLoaded
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class AndroidMessageListNavigationVm(
    private val channelVm: M2ChannelVm,
    val workspace: Workspace,
    override val lifetime: Lifetime
) : AndroidMessageListNavigationVmInputs, Lifetimed {

    /**
     * Chosen once from the contentInfo value at construction time, so later changes to that
     * property are not followed; any other content type reaches error() and throws
     * IllegalStateException.
     */
    private val jumperExtension: MessageJumperExtension = when (val info = channelVm.contentInfo.value) {
        is M2ChannelContentCodeReviewFeed -> {
            // checkNotNull throws IllegalStateException with the given message when the value is
            // null, so project, codeReview and channelId must all be set before this view model is
            // created.
            val project = checkNotNull(info.project) { "Invalid state, project is null" }
            val codeReview = checkNotNull(info.codeReview) { "Invalid state, codeReview is null" }
            val channelId = checkNotNull(channelVm.channelId.value) { "Invalid state, channelId is null" }
            // The workspace status id is read once here as a snapshot and passed in as a plain
            // value.
            ReviewTimelineJumperExtension(
                lifetime,
                workspace.client,
                workspace.statusProperty.value.id,
                project,
                codeReview,
                channelId,
                channelVm,
                workspace.featureFlags
            )
        }
        is M2ChannelIssueInfo -> IssueTimelineJumperExtension(
            lifetime,
            workspace.client,
            workspace.statusProperty.value.id,
            workspace.featureFlags,
            channelVm,
            checkNotNull(channelVm.channel.value) { "Optimistic channels is not supported for jumper" }
        )
        else -> error("Unsupported channel $info, AndroidMessageListNavigationVm should not be created")
    }

    val jumperVm: MessageJumperVMImpl =
        MessageJumperVMImpl(lifetime, channelVm, jumperExtension.providers, workspace.featureFlags)
    /**
     * flatMap moves to the newly active provider's count whenever jumperVm.activeProvider changes.
     */
    val count = flatMap(jumperVm.activeProvider) { it.count }
    /**
     * Holds the active provider's item list; counters treats a null list as having no counter at
     * all.
     */
    val total = flatMap(jumperVm.activeProvider) { it.items }
    /**
     * Stays null until jumperVm.ready is loaded, then yields the active provider's
     * messageListProvider, which the init block hands to the channel.
     */
    val customMessageListProvider = derived(false) {
        if (read(jumperVm.ready).isLoaded()) read(jumperVm.activeProvider).messageListProvider else null
    }
    val ready = derived(false) { read(jumperVm.ready).isLoaded() }
    /**
     * Each recognised provider class maps to one fixed render object; any other provider gives
     * null, so callers must handle a null render.
     */
    val activeProviderRender = map(jumperVm.activeProvider) {
        when (it) {
            is UnresolvedDiscussionsJumperProvider -> ProviderRenderDetails.UnresolvedDiscussionsRender
            is AllDiscussionsJumperProvider -> ProviderRenderDetails.AllDiscussionsRender
            is IssueCommentsJumperProvider -> ProviderRenderDetails.IssueCommentsRender
            is PendingMessageJumperProvider -> ProviderRenderDetails.PendingMessageRender
            is IssuePinnedMessageJumperProvider -> ProviderRenderDetails.PinnedMessagesRender
            is UnresolvedSuggestionsJumperProvider -> ProviderRenderDetails.OpenSuggestionsRender
            else -> null
        }
    }
    val unreadCounter = flatMap(jumperVm.activeProvider) { it.unreadCount }

    /**
     * Recomputed whenever a read canBeSelected, count or unreadCount changes. Providers that
     * cannot be selected are dropped, and a null count becomes an empty counter string.
     */
    val providers = derived(false) {
        jumperVm.providers
            .filter { read(it.provider.canBeSelected) }
            .map {
                AndroidInChatNavigationProvider(
                    provider = it.provider,
                    title = it.provider.title,
                    counter = read(it.provider.count)?.toString() ?: "",
                    unreadProperty = read(it.provider.unreadCount)

                )
            }
    }

    /**
     * For example, a count of 3 with 10 items gives "3 / 10", and a null count with 10 items gives
     * "0 / 10"; a null item list makes the whole counter null.
     */
    val counters = derived(false) {
        val list = read(total)
        list
            ?.let {
                val number = read(count) ?: 0
                "$number / ${list.size}"
            }
    }

    /**
     * Up is driven by canJumpForward, and down below by canJumpBackward; both also need
     * shouldShowJumperArrows to be true.
     */
    override val canJumpUp = derived(false) {
        read(jumperVm.canJumpForward) && read(
            shouldShowJumperArrows(
                jumperVm
            )
        )
    }

    override val canJumpDown = derived(false) {
        read(jumperVm.canJumpBackward) && read(
            shouldShowJumperArrows(
                jumperVm
            )
        )
    }

    /**
     * This getter builds a new derived Property on each access rather than reusing one instance.
     */
    override val activeProvider: Property<AndroidInChatNavigationProvider> get() {
        return derived(false) {
            read(jumperVm.activeProvider).let {
                AndroidInChatNavigationProvider(
                    provider = it,
                    title = it.title,
                    counter = read(it.count)?.toString() ?: ""
                    ,
                    unreadProperty = read(it.unreadCount)
                )
            }
        }
    }

    init {
        // On each value, the channel's message list switches to the given provider and scrolls to
        // the first unread message.
        customMessageListProvider.forEach(lifetime) {
            channelVm.messageListHolder.switchListProvider(it, ScrollToMessage.FirstUnread)
        }
    }

    /**
     * Groups, for each provider kind, the icon with its color and the string resource ids for the
     * title and the subtitle.
     */
    sealed class ProviderRenderDetails(val icon: ProviderIcon, val titleRes: Int, val subtitleRes: Int) {
        object AllDiscussionsRender :
            ProviderRenderDetails(
                ProviderIcon(CircletFontIconTypeface.commentSmall, R.color.navigationIconOpen),
                R.string.chat_jumper_actions_all_discussions_provider,
                R.string.chat_jumper_actions_unresolved_subtitle
            )

        /**
         * Uses the same title as AllDiscussionsRender but the issue-comments subtitle.
         */
        object IssueCommentsRender :
            ProviderRenderDetails(
                ProviderIcon(CircletFontIconTypeface.commentSmall, R.color.navigationIconOpen),
                R.string.chat_jumper_actions_all_discussions_provider,
                R.string.chat_jumper_actions_issue_comments_subtitle
            )

        object UnresolvedDiscussionsRender :
            ProviderRenderDetails(
                ProviderIcon(CircletFontIconTypeface.errorSmall, R.color.navigationIconWontFix),
                R.string.chat_jumper_actions_unresolved_discussions_provider,
                R.string.chat_jumper_actions_unresolved_subtitle
            )

        object PendingMessageRender :
            ProviderRenderDetails(
                ProviderIcon(CircletFontIconTypeface.pendingMessageSmall, R.color.navigationIconOpen),
                R.string.chat_jumper_actions_pending_message_collapsed_provider,
                R.string.chat_jumper_actions_unresolved_subtitle
            )

        object OpenSuggestionsRender :
            ProviderRenderDetails(
                ProviderIcon(CircletFontIconTypeface.suggestionSmall, R.color.navigationIconOpen),
                R.string.chat_jumper_actions_unresolved_suggestions_provider,
                R.string.chat_jumper_actions_unresolved_subtitle
            )

        /**
         * Uses the issue-comments subtitle rather than the unresolved subtitle that the code
         * review renders use.
         */
        object PinnedMessagesRender :
            ProviderRenderDetails(
                ProviderIcon(CircletFontIconTypeface.pinSmall, R.color.navigationIconOpen),
                R.string.chat_jumper_actions_pinned_messages_provider,
                R.string.chat_jumper_actions_issue_comments_subtitle
            )
    }

    /**
     * color is an Android color resource id, not a resolved color value.
     */
    data class ProviderIcon(val icon: FontIcon, @ColorRes val color: Int)

    companion object {
        /**
         * Lists the same two content types that the jumperExtension selection accepts, so callers
         * can check a channel before constructing this class.
         */
        val supportedFeedKinds: List<KClass<out Any>> = listOf(
            M2ChannelContentCodeReviewFeed::class,
            M2ChannelIssueInfo::class
        )
    }
}
