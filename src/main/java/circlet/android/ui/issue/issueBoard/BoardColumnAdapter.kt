/*
 * RecyclerView adapter for one board column: each row is a FrameLayout holding a placeholder view
 * under an inflated issue card. The adapter keeps cards, a copy of the last submitted list, so
 * drag code can find an issue's index and hide its card, which shows the placeholder in its place.
 * Binding fills the card through IssueViewUtils, ties it to the card's lifetime and wires click
 * and drag callbacks.
 */
package circlet.android.ui.issue.issueBoard

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.widgets.ClickActionDispatcher
import circlet.android.ui.issue.ActionClickListener
import circlet.android.ui.issue.issueList.IssueViewUtils
import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueListItemBinding

class BoardColumnAdapter(
    private val dragStartCallback: DragStartCallback?,
    val onCardClick: (BoardContract.IssueCard) -> Unit,
    private val tintColor: Int?) :
    ListAdapter<BoardContract.IssueCard, RecyclerView.ViewHolder>(BoardIssueDiffCallback()) {

    /**
     * Both submitList overrides set this before the diff runs, so it can be newer than what
     * getItem returns until the list commits.
     */
    var cards : List<BoardContract.IssueCard>? = null
        private set

    init {
        // Stable ids come from each card's itemId, letting RecyclerView keep a view tied to its
        // issue across reorders.
        setHasStableIds(true)
    }

    /**
     * Linear scan of cards; returns -1 when the issue is absent or no list was submitted.
     */
    fun indexOfIssue(issueId: Long) : Int {
        cards?.forEachIndexed { id, card ->
            if (issueId == card.itemId) {
                return id
            }
        }
        return -1
    }

    /**
     * Rebuilds the list with one card copied and its isHidden flag changed; a null list or an
     * out-of-range position does nothing.
     */
    fun setCardHidden(position: Int, isHidden: Boolean) {
        val cards = cards ?: return
        if (position < 0 || position >= cards.size) return

        val newCards = cards.toMutableList()
        val card = cards[position]
        newCards[position] = BoardContract.IssueCard(card.itemId, card.title, card.assigneeId, card.issue, card.lifetime, card.imageLoader, isHidden)
        submitList(newCards)
    }

    override fun getItemId(position: Int): Long = getItem(position).itemId

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as BoardIssueViewHolder
        val card = getItem(position)
        vh.bindLifetime(card.lifetime)
        val placeholder = vh.itemView.findViewById<View>(R.id.board_card_placeholder)
        tintColor?.let { placeholder.backgroundTintList = ColorStateList.valueOf(it) }

        val issue = card.issue
        val iqb = vh.binding
        IssueViewUtils.bindIssue(issue, iqb, vh.lifetimeSource!!)
        vh.issueId = card.itemId
        val itemLayout = iqb.root
        // INVISIBLE, not GONE, keeps the card's height, so the placeholder behind it fills the
        // same space.
        itemLayout.visibility = if (card.isHidden) View.INVISIBLE else View.VISIBLE
        // Reset on every bind, since holders are reused.
        vh.dragCallback = dragStartCallback
        itemLayout.setOnClickListener(ActionClickListener(this@BoardColumnAdapter, 16, card))
        vh.placeholder.visibility = if (card.isHidden) View.VISIBLE else View.GONE
    }

    class BoardIssueViewHolder(frame: FrameLayout) : LifetimeVh(frame) {

        val binding: IssueListItemBinding = IssueListItemBinding.bind(frame.findViewById(R.id.issue_list_item))
        val placeholder: View = frame.findViewById(R.id.board_card_placeholder)
        var issueId = 0L
        var dragCallback: DragStartCallback? = null

        init {
            binding.root.setOnLongClickListener(BoardIssueLongClickListener(this))
            frame.setOnClickListener(ClickActionDispatcher(this, 12))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val frame = FrameLayout(parent.context)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        frame.layoutParams = layoutParams
        // Clipping is turned off on the frame and on the parent list so card content may draw
        // outside its own bounds.
        frame.clipToPadding = false
        frame.clipChildren = false
        // Side margins of 6 dp and a bottom margin of 8 dp give the gap between cards.
        val sideMargin = 6.dpToPx().toInt()
        val bottomMargin = 8.dpToPx().toInt()
        layoutParams.leftMargin = sideMargin
        layoutParams.rightMargin = sideMargin
        layoutParams.bottomMargin = bottomMargin
        parent.clipChildren = false
        parent.clipToPadding = false
        val placeholder = View(parent.context).apply {
            id = R.id.board_card_placeholder
            setBackgroundResource(2131166492)
            visibility = View.GONE
            this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Added first, so the issue card added after it draws on top.
        frame.addView(placeholder)
        val issueCard = LayoutInflater.from(parent.context).inflate(R.layout.issue_list_item, parent, false)
        frame.addView(issueCard)
        return BoardIssueViewHolder(frame)
    }

    /**
     * Both overloads record the list in cards before handing it to ListAdapter.
     */
    override fun submitList(list: List<BoardContract.IssueCard>?) {
        cards = list
        super.submitList(list)
    }

    override fun submitList(list: List<BoardContract.IssueCard>?, commitCallback: Runnable?) {
        cards = list
        super.submitList(list, commitCallback)
    }

    /** Submits the reordered [cards] and runs [onCommitted] once the list shows them. */
    fun updateCards(cards: List<BoardContract.IssueCard>, onCommitted: () -> Unit) {
        submitList(cards) { onCommitted() }
    }

}
