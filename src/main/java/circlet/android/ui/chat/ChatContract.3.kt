/*
 * Models the chat input area's state. Each InputMode variant subscribes, in its init block and for
 * its own lifetime, to a text source (a message draft or an editable mention text). On every
 * change it writes a mention-highlighted InputText into the shared inputState, which the base
 * class also exposes as input. NewMessage variants pass along the draft's locallyCreated flag.
 * Editing starts from the edited message's projected item and highlights against a mentions cache
 * built once from that item's text. IssueTag and MentionSuggestion are plain holders compared
 * field by field.
 */
package circlet.android.ui.chat

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.Attachment
import circlet.client.api.TD_MemberProfile
import circlet.common.Mention
import circlet.completion.completedMentionsCacheFor
import circlet.completion.mentions.CompletedMentionsCache
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.MessageDraft
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.PostponedMessageVm
import circlet.m2.ui.ChatIcon
import circlet.platform.api.KotlinXDateTime
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

interface ChatContract {
    /**
     * Base-class properties such as inputState are initialized before any subclass init block
     * runs, so the subclass subscriptions can already assign inputState.value.
     */
    abstract class InputMode {
        abstract val activity: Activity

        abstract class NewMessage : InputMode() {
            abstract val draft: MutableProperty<MessageDraft>

            data class Default(
                private val lifetime: Lifetime,
                override val activity: Activity,
                override val draft: MutableProperty<MessageDraft>,
            ) : NewMessage() {

                init {
                    draft.forEach(lifetime) {
                        // A null draft yields an InputText with null text and a null
                        // locallyCreated flag, which clears the shown input.
                        val highlightedDraft = if (it != null) highlightMentions(it.mentions, it.clientText) else null

                        inputState.value = ViewModel.InputText(
                            highlightedDraft,
                            it?.locallyCreated
                        )
                    }
                }
            }

            @Suppress("ReplaceSingleLineLet")
            data class Quoting(
                private val lifetime: LifetimeSource,
                override val activity: Activity,
                val quotedMessageVm: M2MessageVMBase,
                override val draft: MutableProperty<MessageDraft>,
                val authorId: String,
                val authorName: String,
            ) : NewMessage() {

                /**
                 * Prefers the projected item's current value and falls back to the message itself
                 * when there is no projection.
                 */
                val quotedItem: ChannelItemModel = quotedMessageVm.message.let {
                    it.projectedItem?.value ?: it
                }

                init {
                    draft.forEach(lifetime) {
                        inputState.value = ViewModel.InputText(
                            if (it != null) highlightMentions(it.mentions, it.clientText) else null,
                            it?.locallyCreated
                        )
                    }
                }
            }
        }

        data class Editing(
            private val lifetime: Lifetime,
            override val activity: Activity,
            val editedMessage: M2MessageVMBase,
            val workspace: Workspace,
        ) : InputMode() {
            /**
             * Uses the same projection rule as Quoting. The attachments, text and mentions cache
             * below are all derived from this item, not from the raw message.
             */
            val channelItem: ChannelItemModel = editedMessage.message
                .let { it.projectedItem?.value ?: it }
            /**
             * A null attachment list becomes an empty list, and entries whose attachment is null
             * are dropped.
             */
            val attachments: PropertyImpl<List<Attachment>> = PropertyImpl(channelItem.attachments?.mapNotNull { it.attachment } ?: emptyList())
            /**
             * Keeps only the plain text from the returned pair and discards its ranges.
             */
            val mentionText: PropertyImpl<String> = PropertyImpl(Mention.plainWithRanges(channelItem.text).first)
            /**
             * Built once from the item's original text. Later mentionText values are highlighted
             * against the mentions known at construction.
             */
            private val mentionsCache = workspace.completedMentionsCacheFor(channelItem.text)
            /**
             * Only a PostponedMessageVm supplies a time. Any other message type leaves the
             * scheduled time null.
             */
            val scheduledTime = PropertyImpl<KotlinXDateTime?>((editedMessage as? PostponedMessageVm)?.item?.time)

            init {
                // Every change to mentionText rebuilds the highlighted text. locallyCreated is
                // always null while editing.
                mentionText.forEach(lifetime) {
                    inputState.value = ViewModel.InputText(
                        highlightMentions(mentionsCache, it),
                        null
                    )
                }
            }
        }

        val inputState = PropertyImpl(ViewModel.InputText(null, null))
        /**
         * Exposes the very same property instance as inputState.
         */
        val input: PropertyImpl<ViewModel.InputText> = inputState

        fun highlightMentions(cache: CompletedMentionsCache, text: String): SpannableStringBuilder {
            // The first component of each returned pair is used as an inclusive index range into
            // text.
            val ranges = cache.getMentionsForText(text).map { it.first }
            return SpannableStringBuilder(text).also { builder ->
                ranges.forEach {
                    // IntRange is inclusive but the span end is exclusive, hence last + 1: range
                    // 3..7 colors indices 3 to 8, five characters. EXCLUSIVE_EXCLUSIVE keeps text
                    // typed at either edge uncolored. The color is resolved from the activity once
                    // per range.
                    builder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(activity, 2131034761)), it.first, it.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    class IssueTag(
        val id: String,
        val color: Int,
        val stringId: String,
        val title: String,
        val projectId: String,
        val resolved: Boolean,
    ) {
        override fun toString(): String {
            return "IssueTag" +
                "(" +
                "id=" + id +
                ", color=" + color +
                ", stringId=" + stringId +
                ", title=" + title +
                ", projectId=" + projectId +
                ", resolved=" + resolved +
                ")"
        }

        /**
         * Compares all six fields, matching hashCode, so tags with equal data are interchangeable
         * in sets and maps.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IssueTag) return false

            if (id != other.id) return false
            if (color != other.color) return false
            if (stringId != other.stringId) return false
            if (title != other.title) return false
            if (projectId != other.projectId) return false
            if (resolved != other.resolved) return false

            return true
        }

        /**
         * Folds the fields with the usual multiplier of 31. resolved contributes 1 or 0.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31*result + color.hashCode()
            result = 31*result + stringId.hashCode()
            result = 31*result + title.hashCode()
            result = 31*result + projectId.hashCode()
            result = 31*result + (if (resolved) 1 else 0)
            return result
        }
    }

    class MentionSuggestion(
        val id: String,
        val lifetime: Lifetime,
        val userStatus: AndroidUiSource<Boolean>?,
        val me: TD_MemberProfile,
        val imageLoader: ImageLoader,
        val icon: ChatIcon?,
        val gotoInfo: GoToInfo,
        val onSelected: () -> Unit,
    ) {
        override fun toString(): String {
            return "MentionSuggestion" +
                "(" +
                "id=" + id +
                ", lifetime=" + lifetime +
                ", userStatus=" + userStatus +
                ", me=" + me +
                ", imageLoader=" + imageLoader +
                ", icon=" + icon +
                ", gotoInfo=" + gotoInfo +
                ", onSelected=" + onSelected +
                ")"
        }

        /**
         * Equality also covers lifetime, imageLoader and the onSelected lambda. A lambda object
         * normally equals only itself, so suggestions built with separately created callbacks
         * compare unequal even when all other fields match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MentionSuggestion) return false

            if (id != other.id) return false
            if (lifetime != other.lifetime) return false
            if (userStatus != other.userStatus) return false
            if (me != other.me) return false
            if (imageLoader != other.imageLoader) return false
            if (icon != other.icon) return false
            if (gotoInfo != other.gotoInfo) return false
            if (onSelected != other.onSelected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31*result + lifetime.hashCode()
            // Null userStatus and icon each contribute 0 to the hash.
            result = 31*result + (userStatus?.hashCode() ?: 0)
            result = 31*result + me.hashCode()
            result = 31*result + imageLoader.hashCode()
            result = 31*result + (icon?.hashCode() ?: 0)
            result = 31*result + gotoInfo.hashCode()
            result = 31*result + onSelected.hashCode()
            return result
        }
    }
}
