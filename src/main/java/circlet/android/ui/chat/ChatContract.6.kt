/*
 * Defines the data a chat screen passes between its logic and its message rendering: chunk loading
 * state, the kinds of custom content a message can carry, send status, poll options and saved
 * message tags. MessageConstructor.create prepares a constructor message by running its content
 * and outline through markdown caching with one shared IncrementalIdGenerator, then stores the
 * session's endpoint and image loader alongside. A FAILED status carries the workspace lifetime
 * and message view model, so a retry menu can be opened for it on the main thread.
 */
package circlet.android.ui.chat

import android.app.Activity
import circlet.android.app.Endpoint
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.formatters.MCCachedOutlineLegacy
import circlet.android.ui.chat.formatters.PollMessageValue
import circlet.android.ui.chat.formatters.cacheElements
import circlet.android.ui.chat.formatters.cacheInlineElements
import circlet.android.ui.chat.formatters.cacheText
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.client.api.TD_MemberProfile
import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.MCOutlineLegacy
import circlet.client.api.mc.MCOutlineV2
import circlet.m2.mc.MCButtonVM
import circlet.m2.message.M2MessageVMBase
import circlet.stickers.api.Sticker
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

interface ChatContract {

    data class LoadingChunk(val loading: Boolean, val nothingIsLeft: Boolean)

    sealed class MessageCustomContent {

        /**
         * Unlike its siblings, CommitInfo does not extend MessageCustomContent, so it cannot be
         * used where a MessageCustomContent is expected.
         */
        data class CommitInfo(val author: TD_MemberProfile?,
                              val authorName: String,
                              val commitHash: String,
                              val commitMsg: String,
                              val link: String)

        /**
         * The marker type defaults to NEUTRAL when the caller gives none.
         */
        data class TextWithMarker(val message: CharSequence, val type: EventType = EventType.NEUTRAL) : MessageCustomContent()

        data class MessageConstructor(val details: MCMessage,
                                      val markdownParser: MarkdownParser,
                                      val endpoint: Endpoint,
                                      val imageLoader: ImageLoader,
                                      val buttonVMs: Map<MCButton, MCButtonVM>) : MessageCustomContent() {
            companion object {
                fun create(details: MCMessage,
                           markdownParser: MarkdownParser,
                           userSession: UserSession,
                           buttonVMs: Map<MCButton, MCButtonVM>,
                           messageId: String): MessageConstructor {
                    // A new generator is made on each call, and content is cached before the
                    // outline with that same instance, so both parts draw on one counter for this
                    // message.
                    val generator = IncrementalIdGenerator()
                    val cachedContent = details.content.cacheElements(markdownParser, messageId, generator)
                    // A legacy outline with null text becomes null, a legacy outline with text
                    // becomes MCCachedOutlineLegacy keeping its icon, a V2 outline keeps every
                    // field but its elements, and any other outline passes through unchanged.
                    val cachedOutline = when (val o = details.outline) {
                        is MCOutlineLegacy -> o.text?.let { text -> MCCachedOutlineLegacy(o.icon, text.cacheText(markdownParser, messageId, generator)) }

                        is MCOutlineV2 -> o.copy(elements = o.elements.cacheInlineElements(markdownParser, messageId, generator))

                        else -> o
                    }
                    // copy keeps every other field of details as it was.
                    val cachedDetails = details.copy(outline = cachedOutline, content = cachedContent)
                    // messageId is used only for caching and is not kept in the result.
                    return MessageConstructor(cachedDetails, markdownParser, userSession.endpoint, userSession.imageLoader, buttonVMs)
                }
            }

            class IncrementalIdGenerator {
                /**
                 * Mutable and starting at -1, so the caching calls it is passed to share one
                 * counter state.
                 */
                var lastId = -1
            }
        }

        data class StickerMessage(val sticker: Sticker, val imageLoader: ImageLoader) : MessageCustomContent()

        data class PollMessage(val source: AndroidUiProperty<PollMessageValue>) : MessageCustomContent()

        data class Text(val cachedText: ChatMessagesTextRender.CachedText, val draft: Boolean) : MessageCustomContent()

        data class TextWithMarkdown(val texts: List<ChatMessagesTextRender.CachedText>, val draft: Boolean) : MessageCustomContent()
    }

    enum class EventType {
        NEUTRAL, NEGATIVE, POSITIVE
    }

    sealed class MessageStatus {

        object DEFAULT : MessageStatus()

        object SENDING : MessageStatus()

        data class FAILED(val workspaceLifetime: Lifetime, val messageVm: M2MessageVMBase) : MessageStatus() {

            fun showMenu(context: Activity) {
                // The FAILED instance itself is handed to ShowMenuAction, so the menu can reach
                // the lifetime and view model it holds.
                runOnMainThread { ShowMenuAction(context, this) }
            }
        }
    }

    data class PollMessageVariant(val name: CharSequence,
                                  val votedFor: Boolean,
                                  val voteCounter: CharSequence?,
                                  val votePercentage: Int,
                                  val multiValued: Boolean,
                                  val canVote: Boolean,
                                  val pollVoted: Boolean,
                                  val onItemClick: () -> Unit,
                                  var preselectedByUser: Boolean = false,
                                  val index: Int)

    data class SavedMessageTag(val id: String, val property: AndroidUiSource<Data>, val lifetime: Lifetime?) {
        companion object {
            /**
             * Built once, so every use of empty shares the same AndroidUiSource, with an empty id
             * and a null lifetime.
             */
            val empty: SavedMessageTag = run {
                val defaultValue = Data("", "", 0, "")
                val property = AndroidUiSource(PropertyImpl(defaultValue))

                SavedMessageTag("", property, null)
            }
        }

        data class Data(val id: String, val name: String, val intColor: Int, val stringColor: String)
    }
}
