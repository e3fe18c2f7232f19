/*
 * Wraps a shared chat message view model for the Android chat screen, copying its id, text and
 * reactions when constructed. The poll and issue views are built lazily from the message details
 * type, so messages that never show them create nothing. Issue content arrives asynchronously on
 * the message's lifetime. The companion registers blog content extensions when the class is
 * initialized.
 */
package circlet.android.domain.chats

import circlet.blogs.registerBlogItemContentDetailsExtensions
import circlet.client.api.M2PollContent
import circlet.m2.EmojiReactionVM
import circlet.m2.PollVM
import circlet.m2.message.M2MessageVMBase
import circlet.planning.Issue
import circlet.planning.IssueContent
import circlet.planning.IssueCreatedDetails
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.launch
import org.joda.time.format.DateTimeFormatter
import runtime.date.DateFormat
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import kotlin.coroutines.CoroutineContext

class AM2MessageVm(
    val message: M2MessageVMBase,
    private val coroutineContext: CoroutineContext,
    val showAvatar: Boolean = false,
    val showTime: Boolean = true,
    val dateFormatter: DateTimeFormatter? = DateFormat.HOURS_AND_MINUTES.formatter
) {
    val itemId: String = message.message.itemId

    val text: String? = message.message.text

    val reactions: Property<List<EmojiReactionVM>> = message.getReactionsVm().emojiReactions

    /**
     * Null unless the details are M2PollContent; otherwise built once, on first access, with the
     * message's lifetime, client, member and API versions.
     */
    val pollVm by lazy {
        val pollContent = message.message.details as? M2PollContent
        pollContent?.let { poll ->
            PollVM(
                message.lifetimeSource,
                message.workspace.client,
                poll.poll.refProperty(),
                message.memberRef,
                message.workspace.apiVersions
            )
        }
    }

    /**
     * Null unless the details are IssueCreatedDetails with a non-null issue; otherwise a property
     * that starts at null and takes each value the fetched issue emits until the message lifetime
     * ends.
     */
    val issueVm by lazy {
        val issueCreatedDetails = message.message.details as? IssueCreatedDetails
        issueCreatedDetails?.issue?.let { issueRef ->
            val issueContent = PropertyImpl<IssueContent?>(null)
            val issuelifetime = message.lifetimeSource
            launch(issuelifetime, coroutineContext) {
                issueRef.toExtRef(IssueContent::class).fetchProperty().forEach({
                    issueContent.value = it
                }, issuelifetime)
            }
            return@lazy issueContent
        }
        return@lazy null
    }

    companion object {
        /**
         * Runs once, before any instance is used.
         */
        init {
            registerBlogItemContentDetailsExtensions()
        }
    }
}
