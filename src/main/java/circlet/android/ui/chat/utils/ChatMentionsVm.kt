/*
 * Turns the chat input's text and caret into a list of mention suggestions, and gives each
 * suggestion a click action that writes the chosen mention into the message. Each new value of
 * `inputData` builds a `ChatMentionsState`, asks the completion view model for a completion
 * context, and loads matching items for that context. Each time the item list changes, it is
 * rebuilt as a new `MentionSuggestionList` in `mentionSuggestions`. Work is tied to nested
 * lifetimes, so a new input value ends the lifetimes of the previous item subscriptions and
 * suggestions.
 */
package circlet.android.ui.chat.utils

import android.text.SpannableString

import circlet.android.domain.chats.ChatHandle
import circlet.android.runtime.androidUiProperty
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.ChatContract.GoToInfo
import circlet.android.ui.chat.ChatContract.InputData
import circlet.android.ui.chat.ChatContract.MentionSuggestion
import circlet.android.ui.chat.ChatContract.ViewModel.MentionSuggestionList
import circlet.app.UserOnlinePresenceCache
import circlet.completion.CommonContentBlock
import circlet.completion.CommonEditorState
import circlet.completion.completedMentionsCacheFor
import circlet.completion.context
import circlet.m2.channel.MessageDraft
import circlet.m2.ui.ChatIcon
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

import runtime.reactive.forEachLifetime
import runtime.reactive.mutableProperty
import runtime.reactive.whenTrue
import runtime.stringUtils.replaceRanges

class ChatMentionsVm(
    val mode: ChatContract.InputMode,
    val workspace: Workspace,
    lifetime: Lifetime,
    chatHandle: ChatHandle,
    imageLoader: ImageLoader,
    userOnlinePresenceCache: UserOnlinePresenceCache
) {
    /**
     * Written by the view with the current text and selection; every write starts a new suggestion
     * pass.
     */
    val inputData = mutableProperty(InputData(SpannableString(""), 0, 0))
    val mentionSuggestions = mutableProperty(MentionSuggestionList(emptyList()))
    /**
     * Same property object as `mentionSuggestions`, not a copy, so both names see the same
     * updates.
     */
    val suggestions = mentionSuggestions

    init {
        // `lt` ends when the next input value arrives, which disposes the items and suggestions
        // built for the old input.
        inputData.forEachLifetime(lifetime) { lt, inputData ->
            val mentionsState = ChatMentionsState(mode, inputData)
            val completionVm = chatHandle.chatVm.completionVm

            // A null context means there is no completable word at the caret, so the old
            // suggestions are cleared at once.
            val context = mentionsState.context(completionVm)
            if (context == null) {
                mentionSuggestions.value = MentionSuggestionList(emptyList())
                return@forEachLifetime
            }

            // Start offset of the word being completed; it is used as the first bound of the text
            // replaced on click.
            val caretIndex = context.start
            val typedText = context.type.formatWord(context.word)
            val typedTextProp = mutableProperty(typedText)
            val items = context.type.createItems(lt, chatHandle.channel, typedTextProp, 20, false)
            // Nothing is published until the item source reports ready; after that, each new
            // elements list replaces the whole suggestion list.
            whenTrue(items.ready, lt) { ltlt ->
                items.elements.forEachLifetime(ltlt) { ltltlt, elements ->
                    val resultSuggestions = elements
                        .map { item ->
                            val profile = (item.icon as? ChatIcon.Member)?.profile
                            // Each suggestion lives on `ltltlt`, which ends when the elements list
                            // changes again.
                            MentionSuggestion(
                                item.key,
                                ltltlt,
                                (profile?.id)?.let {
                                    // Online presence is looked up only for member icons that
                                    // carry a profile; other items get null.
                                    userOnlinePresenceCache.getStatus(it).toAndroidUiSource()
                                },
                                workspace.statusProperty.value,
                                imageLoader,
                                item.icon,
                                GoToInfo(item.text, item.status?.let { androidUiProperty(ltltlt, it) }, item.details, item.mainTextDetails),
                                {
                                    val mentionData = context.type.toMentionData(item)
                                    if (mentionData != null) {
                                        // The typed postfix is replaced as well when the mention already ends with it
                                        val offset = if (mentionData.visibleText().endsWith((context.word + context.postfix).trim())) {
                                            context.postfix.length
                                        } else {
                                            0
                                        }
                                        val srcEnd = context.caret + offset
                                        when (mode) {
                                            is ChatContract.InputMode.Editing -> {
                                                // The mention is stored in the editing mode's cache,
                                                // which `hasMentionAt` reads when later input is
                                                // checked.
                                                mode.mentionsCache.addMentions(listOf(mentionData))
                                                val mentionText = mode.mentionText.value
                                                // A space is appended only to single-word mentions:
                                                // "@john" is inserted as "@john ", while text that
                                                // already has a space is left as it is.
                                                val addSpace = if (!mentionData.visibleText().contains(' ')) " " else ""
                                                val insert = mentionData.visibleText() + addSpace
                                                mode.mentionText.value = mentionText.replaceRanges(listOf(caretIndex..srcEnd to insert))
                                            }
                                            is ChatContract.InputMode.NewMessage -> {
                                                // With no draft yet, a fresh mentions cache from the
                                                // workspace is used.
                                                val mentionsCache = mode.draft.value?.mentions ?: workspace.completedMentionsCacheFor(null)
                                                mentionsCache.addMentions(listOf(mentionData))
                                                val clientText = mode.draft.value?.clientText ?: ""
                                                val addSpace = if (!mentionData.visibleText().contains(' ')) " " else ""
                                                val insert = mentionData.visibleText() + addSpace
                                                val fixedClientText = clientText.replaceRanges(listOf(caretIndex..srcEnd to insert))
                                                // An existing draft is copied with `advanceVersion =
                                                // true` and `locallyCreated = false`; with no draft,
                                                // a new one is made with no attachments.
                                                val newDraft = mode.draft.value?.copy(
                                                    clientText = fixedClientText,
                                                    mentions = mentionsCache,
                                                    advanceVersion = true,
                                                    locallyCreated = false
                                                ) ?: MessageDraft(
                                                    clientText = fixedClientText,
                                                    attachments = emptyList(),
                                                    mentions = mentionsCache
                                                )
                                                mode.draft.value = newDraft
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    mentionSuggestions.value = MentionSuggestionList(resultSuggestions)
                }
            }
        }
    }

    /**
     * Adapts the input mode and `InputData` to `CommonEditorState`, so the completion code can
     * read the text and caret and check for mentions already in the text.
     */
    data class ChatMentionsState(
        val mode: ChatContract.InputMode,
        val input: InputData
    ) : CommonEditorState {
        /**
         * Returns null when the input has no cursor, and then no content block is given to the
         * completion code.
         */
        override fun getCurrentContent(): CommonContentBlock<Int>? = input.takeIf { it.hasCursor() }?.let {
            object : CommonContentBlock<Int> {
                /**
                 * Uses the selection start, so when a range is selected its start counts as the
                 * caret.
                 */
                override val caret: Int
                    get() = input.selectionStart

                override val text: String
                    get() = input.text.toString()

                // True when a completed mention starts exactly at the given position
                override fun hasMentionAt(position: Int): Boolean = when (mode) {
                    is ChatContract.InputMode.Editing ->
                        mode.mentionsCache.getMentionsForText(text).any { it.first.first == position }
                    is ChatContract.InputMode.NewMessage ->
                        mode.draft.value?.mentions?.getMentionsForText(text)?.any { it.first.first == position } ?: false
                    else -> false
                }
            }
        }
    }
}
