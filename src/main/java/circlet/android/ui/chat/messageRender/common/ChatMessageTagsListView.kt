/*
 * Renders the row of small tag chips under a chat message: pinned, to-do, linked issues,
 * discussion state, draft and saved-message tags. It inflates a fixed layout with one child view
 * per chip slot and stays hidden until data is bound, except in the layout editor, where it shows
 * sample data. The tags-based setData subscribes to the issue, discussion and saved-tag sources,
 * keeps their latest values in local variables, and on each change calls the flat setData. The
 * flat setData sets every slot's visibility, colors, icons and click handlers again from its
 * arguments. Saved-message tags resolve through their own properties, so that part of the row also
 * redraws when those properties change.
 */
package circlet.android.ui.chat.messageRender.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import circlet.android.R
import circlet.android.domain.chats.DiscussionState
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.button.setSingleClickListener
import kotlin.jvm.JvmOverloads
import libraries.coroutines.extra.Lifetime
import runtime.reactive.SequentialLifetimes
import runtime.reactive.combineLatest
import runtime.reactive.nullProperty

@StabilityInferred(parameters = 0)
class ChatMessageTagsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, DEFAULT_STYLE) {
    /**
     * Each slot is looked up lazily on first access. The first accesses happen in init after
     * inflate, so the lookups find the inflated children.
     */
    private val pinnedTag by lazy { findViewById<ChatMessageTagView>(R.id.tag_pinned) }
    private val todoTag by lazy { findViewById<ChatMessageTagView>(R.id.tag_todo) }
    private val issueTag1 by lazy { findViewById<ChatMessageTagView>(R.id.tag_issue_1) }
    private val issueTag2 by lazy { findViewById<ChatMessageTagView>(R.id.tag_issue_2) }
    private val moreIssuesTag by lazy { findViewById<ChatMessageTagView>(R.id.tag_issues_more) }
    private val discussionTag by lazy { findViewById<ChatMessageTagView>(R.id.tag_discussion_state) }
    private val draftTag by lazy { findViewById<ChatMessageTagView>(R.id.tag_draft) }
    private val savedMessageTag1 by lazy { findViewById<ChatMessageTagView>(R.id.tag_saved_message_1) }
    private val savedMessageTag2 by lazy { findViewById<ChatMessageTagView>(R.id.tag_saved_message_2) }
    private val savedMessageTagMore by lazy { findViewById<ChatMessageTagView>(R.id.tag_saved_message_more) }

    init {
        // Inflates with this view as the root, so the chip views become direct children and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.chat_message_tags_view, this)

        pinnedTag.setIcon(R.drawable.ic_pinned_16)
        todoTag.setIcon(R.drawable.ic_todo_16)

        draftTag.setIcon(R.drawable.ic_draft_16)

        issueTag1.setIcon(R.drawable.ic_issues_16)
        issueTag2.setIcon(R.drawable.ic_issues_16)

        // The overflow issues chip shows only a gray ellipsis icon on a fully transparent
        // background, and it never shows a count.
        moreIssuesTag.setIcon(R.drawable.ic_ellipsis_16)
        moreIssuesTag.setTintWithRes(R.color.gray)
        moreIssuesTag.background.alpha = 0

        savedMessageTag1.setIcon(R.drawable.ic_tag_16)
        savedMessageTag2.setIcon(R.drawable.ic_tag_16)

        // The layout editor gets sample data: pinned, an open to-do and two issues. Because more
        // than one kind of chip is present, none of them gets showText() at the end of setData.
        if (isInEditMode) {
            setData(
                Lifetime.Eternal,
                true,
                ChatContract.TodoTagState.OPEN,
                listOf(
                    ChatContract.IssueTag("0", Color.RED, "123","Issue Red", "prj", false),
                    ChatContract.IssueTag("1", Color.BLUE, "123", "Issue Blue", "prj",false)
                ),
                null,
                false,
                emptyList()
            )
        } else {
            // At runtime the row stays hidden until setData makes it visible.
            visibility = View.GONE
        }
    }

    companion object {
        /**
         * Passed as the defStyleAttr argument of ConstraintLayout, so no theme attribute supplies
         * a default style.
         */
        const val DEFAULT_STYLE = 0
    }

    /**
     * The form the message view binds with: the message's tags, whose issues, discussion status
     * and saved tags are sources. Each value a source brings renders the tags again, with the
     * latest value of the others.
     */
    fun setData(
        lifetime: Lifetime,
        tags: ChatContract.Tags,
        todoClickListener: (() -> Unit)? = null,
        issuesListener: ((List<ChatContract.IssueTag>) -> Unit)? = null,
        tagsListener: ((List<String>) -> Unit)? = null,
        discussionListener: ((DiscussionState) -> Unit)? = null,
        draftListener: (() -> Unit)? = null
    ) {
        // These locals hold the latest value from each source. The render lambda reads them on
        // each call, so a change from one source is drawn together with the others' last values.
        var issues: List<ChatContract.IssueTag> = emptyList()
        var discussionState: DiscussionState? = null
        var savedMessageTags: List<ChatContract.SavedMessageTag> = emptyList()
        // Each render asks for the next lifetime from this sequence and hands it to the flat
        // setData. The saved-tag subscription that render opens is therefore tied to that render's
        // lifetime and not to the outer lifetime.
        val renderLifetimes = SequentialLifetimes(lifetime)
        val render = {
            setData(
                renderLifetimes.next(), tags.pinned, tags.todo, issues, discussionState, tags.draft, savedMessageTags,
                todoClickListener, issuesListener, tagsListener, discussionListener, draftListener
            )
        }
        // Draws once before any source emits, using empty issues, no discussion state and no saved
        // tags.
        render()
        tags.issues.forEach(lifetime, this) { issues = it.orEmpty(); render() }
        tags.discussionStatus.forEach(lifetime, this) { discussionState = it?.state; render() }
        tags.savedMessageTags.forEach(lifetime, this) { savedMessageTags = it.orEmpty(); render() }
    }

    fun setData(
        lifetime: Lifetime,
        pinned: Boolean,
        todo: ChatContract.TodoTagState,
        issues: List<ChatContract.IssueTag>,
        discussionState: DiscussionState?,
        draft: Boolean,
        savedMessageTags: List<ChatContract.SavedMessageTag>,
        todoClickListener: (() -> Unit)? = null,
        issuesListener: ((List<ChatContract.IssueTag>) -> Unit)? = null,
        tagsListener: ((List<String>) -> Unit)? = null,
        discussionListener: ((DiscussionState) -> Unit)? = null,
        draftListener: (() -> Unit)? = null
    ) {
        // Any call that binds data makes the row visible, even when every chip ends up GONE.
        visibility = VISIBLE
        if (pinned) {
            pinnedTag.visibility = VISIBLE
            pinnedTag.setText(R.string.chat_tags_pinned)
            pinnedTag.setTintWithRes(R.color.orange)
        } else {
            pinnedTag.visibility = GONE
        }

        when (todo) {
            ChatContract.TodoTagState.NONE -> todoTag.visibility = GONE
            ChatContract.TodoTagState.OPEN -> {
                todoTag.visibility = View.VISIBLE
                todoTag.setTintWithRes(R.color.gray)
                todoTag.setIcon(R.drawable.ic_todo_16)
                todoTag.setText(R.string.chat_tags_todo)
                todoTag.setTextStrikeThrough(false)
                // Records the bound state on the view as a plain string.
                todoTag.tag = "OPEN"
            }
            ChatContract.TodoTagState.DONE -> {
                todoTag.visibility = View.VISIBLE
                todoTag.setIconAndTextColors(R.color.green, null)
                todoTag.setIcon(R.drawable.ic_check_mark)
                todoTag.setText(R.string.chat_tags_todo)
                todoTag.setTextStrikeThrough(true)
                todoTag.tag = "DONE"
            }
        }
        // Set in every to-do state, even NONE, where the chip is hidden. A null listener makes a
        // tap do nothing.
        todoTag.setOnClickListener { todoClickListener?.invoke() }

        if (discussionState != null) {
            discussionTag.visibility = View.VISIBLE
            setDiscussionText(discussionState)
            // Each pair is the icon/text color and the background color for the state. Only
            // closed states (DiscussionState.isClosed) use a different background color.
            val (colorId, bgColorId) = when (discussionState) {
                DiscussionState.Unresolved, DiscussionState.SuggestedEdit -> R.color.gray to R.color.gray
                DiscussionState.Resolved, DiscussionState.AcceptedEdit, DiscussionState.RejectedEdit -> R.color.accent to R.color.accent_bg
            }
            discussionTag.setColors(colorId, bgColorId)

            // Open states (Unresolved, SuggestedEdit) get the open-discussion icon; the three
            // closed states get the checkbox icon.
            val iconResId = when (discussionState) {
                DiscussionState.Unresolved, DiscussionState.SuggestedEdit -> R.drawable.ic_discussion_open
                DiscussionState.Resolved, DiscussionState.AcceptedEdit, DiscussionState.RejectedEdit -> R.drawable.ic_checkbox_16
            }
            discussionTag.setIcon(iconResId)

            // The lambda captures this render's discussionState, so a tap reports the state that
            // was drawn.
            discussionTag.setSingleClickListener {
                discussionListener?.invoke(discussionState)
            }
        } else {
            discussionTag.visibility = View.GONE
        }

        if (draft) {
            draftTag.visibility = View.VISIBLE
            draftTag.setText(R.string.draft)
            draftTag.setIconAndTextColors(R.color.red, R.color.red)

            draftTag.setSingleClickListener {
                draftListener?.invoke()
            }
        } else {
            draftTag.visibility = View.GONE
        }

        // Every issue chip, including the overflow chip, reports the whole issue list, not the
        // issue that was tapped.
        val issueListener: () -> Unit = { issuesListener?.invoke(issues) }
        when {
            // Only the first two issues get their own chips. For example, with 5 issues, chips 1
            // and 2 show issues[0] and issues[1], and the ellipsis chip stands for the other
            // three.
            issues.isEmpty() -> {
                issueTag1.visibility = View.GONE
                issueTag2.visibility = View.GONE
                moreIssuesTag.visibility = View.GONE
            }
            issues.size == 1 -> {
                issueTag1.visibility = View.VISIBLE
                issueTag2.visibility = View.GONE
                moreIssuesTag.visibility = View.GONE
                issueTag1.bindIssueTag(issues[0], issueListener)
            }
            issues.size == 2 -> {
                issueTag1.visibility = View.VISIBLE
                issueTag2.visibility = View.VISIBLE
                moreIssuesTag.visibility = View.GONE
                issueTag1.bindIssueTag(issues[0], issueListener)
                issueTag2.bindIssueTag(issues[1], issueListener)
            }
            else -> {
                issueTag1.visibility = View.VISIBLE
                issueTag2.visibility = View.VISIBLE
                moreIssuesTag.visibility = View.VISIBLE
                issueTag1.bindIssueTag(issues[0], issueListener)
                issueTag2.bindIssueTag(issues[1], issueListener)
                moreIssuesTag.setOnClickListener { issueListener() }
            }
        }
        if (savedMessageTags.isEmpty()) {
            savedMessageTag1.visibility = View.GONE
            savedMessageTag2.visibility = View.GONE
            savedMessageTagMore.visibility = View.GONE
        } else {
            // All three saved-tag chips report the ids of every saved tag, whichever chip was
            // tapped.
            savedMessageTag1.setOnClickListener {
                tagsListener?.invoke(savedMessageTags.map { it.id })
            }
            savedMessageTag2.setOnClickListener {
                tagsListener?.invoke(savedMessageTags.map { it.id })
            }
            savedMessageTagMore.setOnClickListener {
                tagsListener?.invoke(savedMessageTags.map { it.id })
            }

            // When the first entry is the empty sentinel, a single gray "add tag" chip is shown
            // and the rest of the list is ignored.
            if (savedMessageTags[0] == ChatContract.SavedMessageTag.empty) {
                savedMessageTag1.showTag(resources.getString(R.string.saved_messages_add_tag), Color.GRAY)
                savedMessageTag2.visibility = View.GONE
                savedMessageTagMore.visibility = View.GONE
            } else {
                // Combines the properties of up to the first three saved tags. Missing positions
                // are filled with nullProperty, so a one-tag list still gives a three-value Triple
                // with null in the second and third places.
                listOf(
                    savedMessageTags.getOrNull(0)?.property ?: nullProperty,
                    savedMessageTags.getOrNull(1)?.property ?: nullProperty,
                    savedMessageTags.getOrNull(2)?.property ?: nullProperty
                ).combineLatest { values ->
                    Triple(
                        values[0] as ChatContract.SavedMessageTag.Data?,
                        values[1] as ChatContract.SavedMessageTag.Data?,
                        values[2] as ChatContract.SavedMessageTag.Data?
                    )
                }.forEach({
                        // Each branch waits until every tag it needs has a non-null value; until
                        // then the else branch hides all three chips. For example, with size 4 and
                        // three loaded values, chips 1 and 2 show names and the overflow chip
                        // reads "+2".
                        if (savedMessageTags.size >= 3 && it.first != null && it.second != null && it.third != null) {
                            savedMessageTag1.showTag(it.first!!.name, it.first!!.intColor)
                            savedMessageTag2.showTag(it.second!!.name, it.second!!.intColor)
                            savedMessageTagMore.hideIcon()
                            savedMessageTagMore.visibility = View.VISIBLE
                            savedMessageTagMore.showText()
                            // The count covers every tag past the first two. The third tag's data
                            // must be loaded but is never shown by name.
                            savedMessageTagMore.textView.text = "+${savedMessageTags.size - 2}"
                            savedMessageTagMore.setTint(resources.getColor(R.color.disabled_text, context.theme))
                        } else if (savedMessageTags.size == 2 && it.first != null && it.second != null) {
                            savedMessageTag1.showTag(it.first!!.name, it.first!!.intColor)
                            savedMessageTag2.showTag(it.second!!.name, it.second!!.intColor)
                            savedMessageTagMore.visibility = View.GONE
                        } else if (savedMessageTags.size == 1 && it.first != null) {
                            savedMessageTag1.showTag(it.first!!.name, it.first!!.intColor)
                            savedMessageTag2.visibility = View.GONE
                            savedMessageTagMore.visibility = View.GONE
                        } else {
                            savedMessageTag1.visibility = View.GONE
                            savedMessageTag2.visibility = View.GONE
                            savedMessageTagMore.visibility = View.GONE
                        }
                    }, lifetime)
            }
        }

        // issueTag2, moreIssuesTag and the saved-tag chips are not reset here. showText() below is
        // called on at most one chip.
        pinnedTag.reset()
        todoTag.reset()
        issueTag1.reset()
        discussionTag.reset()
        draftTag.reset()
        // A chip gets its text only when it is the only kind present. For example, pinned alone
        // shows "Pinned", but pinned plus an open to-do leaves both chips as reset() made them.
        if (pinned && todo == ChatContract.TodoTagState.NONE && issues.isEmpty() && discussionState == null && !draft) {
            pinnedTag.showText()
        } else if (!pinned && todo != ChatContract.TodoTagState.NONE && issues.isEmpty() && discussionState == null && !draft) {
            todoTag.showText()
        } else if (!pinned && todo == ChatContract.TodoTagState.NONE && issues.size == 1 && discussionState == null && !draft) {
            issueTag1.showText()
        } else if (!pinned && todo == ChatContract.TodoTagState.NONE && issues.isEmpty() && discussionState != null && !draft) {
            // The discussion chip's text comes from setDiscussionText earlier in this call. If
            // that text is empty, the chip stays reset.
            val discussionText = discussionTag.text
            if (discussionText.isNullOrEmpty()) {
                discussionTag.reset()
            } else {
                discussionTag.showText()
            }
        } else if (!pinned && todo == ChatContract.TodoTagState.NONE && issues.isEmpty() && draft) {
            draftTag.showText()
        }

        // A done to-do shown without text loses its background alpha, which leaves only the green
        // check mark.
        if (todo == ChatContract.TodoTagState.DONE && todoTag.textView.visibility != View.VISIBLE) {
            todoTag.background.alpha = 0
        }
    }

    /**
     * Shows a chip with the given text and tint color. The caller supplies a resolved color int,
     * not a resource id.
     */
    private fun ChatMessageTagView.showTag(name: String, color: Int) {
        visibility = View.VISIBLE
        showText()
        textView.text = name
        setTint(color)
    }

    /**
     * Tints the chip with the issue's color int and labels it with the issue's stringId. The tap
     * handler is replaced on every bind.
     */
    private fun ChatMessageTagView.bindIssueTag(issue: ChatContract.IssueTag, onClick: () -> Unit) {
        setTint(issue.color)
        setText(issue.stringId)
        setOnClickListener {
            onClick()
        }
    }

    /**
     * Maps the two open states to the "unresolved" label and the three closed states to the
     * "resolved" label.
     */
    private fun setDiscussionText(state: DiscussionState) {
        val textResId = when (state) {
            DiscussionState.Unresolved, DiscussionState.SuggestedEdit -> R.string.chat_discussion_open_state_unresolved
            DiscussionState.Resolved, DiscussionState.AcceptedEdit, DiscussionState.RejectedEdit -> R.string.chat_discussion_open_state_resolved
        }

        if (textResId != null) {
            discussionTag.setText(textResId)
        } else {
            discussionTag.setText("")
        }
    }
}
