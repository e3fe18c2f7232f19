/*
 * A RecyclerView ListAdapter that shows checklist rows, which are either ChecklistItem entries or
 * the NewItem row where a new entry is typed. Each bind first strips the listeners that a recycled
 * row still holds from its last item, then wires the row's views to the constructor lambdas. The
 * adapter keeps its own view state: currentItems, the selected item that shows the bottom menu,
 * drag mode, the draft text of the new item, and the focused edit field. setTitle builds the
 * styled title text, prefixing issue-linked items with an icon span. Dragging runs through a
 * DragAndDropController that is created in init and attached or detached by setDragMode.
 */
package circlet.android.ui.documents.checklists

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.setFocusable as setFocusableExtension
import circlet.android.runtime.utils.setEditable
import com.jetbrains.space.databinding.ChecklistItemBinding
import mobile.documents.MobileChecklistVM

/**
 * Each user action is reported through one of these lambdas, together with the item the row was
 * bound to; interactive false leaves checkboxes disabled and titles read-only, and no long-click
 * or edit listeners are set.
 */
class ChecklistDocumentAdapter(
    val recyclerView: RecyclerView,
    val interactive: Boolean,
    val onItemChecked: (MobileChecklistVM.Item.ChecklistItem, Boolean) -> Unit,
    val onItemPositionChanged: (MobileChecklistVM.Item.ChecklistItem, Int) -> Unit,
    val onTitleChanged: (String, MobileChecklistVM.Item.ChecklistItem) -> Unit,
    val onItemClicked: (MobileChecklistVM.Item.ChecklistItem) -> Unit,
    val onNewItemCreated: (String, Boolean) -> Unit,
    val onItemLongClicked: (MobileChecklistVM.Item.ChecklistItem) -> Unit,
    val onDragFinished: () -> Unit,
    val onItemExpandToggled: (MobileChecklistVM.Item.ChecklistItem, Boolean) -> Unit,
    val onNewItemTextChanged: (String) -> Unit,
    val onItemMoved: (MobileChecklistVM.Item.ChecklistItem, Boolean, Int, Int) -> Unit,
    val onItemDropped: (MobileChecklistVM.Item.ChecklistItem, MobileChecklistVM.Item.ChecklistItem?) -> Unit,
    val onItemIndented: (MobileChecklistVM.Item.ChecklistItem) -> Unit,
    val onItemOutdented: (MobileChecklistVM.Item.ChecklistItem) -> Unit,
    val onItemRemoved: (MobileChecklistVM.Item.ChecklistItem) -> Unit,
    val onItemDuplicated: (MobileChecklistVM.Item.ChecklistItem) -> Unit
) : ListAdapter<MobileChecklistVM.Item, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Created in init with this adapter and onItemDropped. Its touchHelper is attached to the list
     * only while drag mode is on.
     */
    val dragAndDropController: DragAndDropController

    /**
     * Replaced by a fresh copy on every submitList, and that same ArrayList is what is passed on
     * to ListAdapter. removeChildrenOf reads positions from it.
     */
    var currentItems = ArrayList<MobileChecklistVM.Item>()

    //close enough cheap RegEx
    val titleNumberRegex = "^\\d\\d\\. |^\\d\\. ".toRegex()

    /**
     * Written by the NewItem row's watcher and put back into the field on each bind, so the draft
     * survives row recycling and rebinding.
     */
    var newItemText = ""
    /**
     * The item whose row shows the bottom action menu. It is compared by key rather than by
     * identity, so it stays selected when list updates replace the item object.
     */
    @JvmField
    var selectedItem: MobileChecklistVM.Item.ChecklistItem? = null
    /**
     * Changed by setDragMode, which also rebinds every row; onBindViewHolder reads it to show drag
     * handles.
     */
    @JvmField
    var dragMode = false
    /**
     * setDragMode clears focus from this field when drag mode changes.
     */
    var focusedEdit: ChecklistEdit? = null


    /**
     * Both overloads copy the incoming list into a new ArrayList, so later caller changes do not
     * reach the adapter; a null list becomes an empty list.
     */
    override fun submitList(list: List<MobileChecklistVM.Item>?) {
        currentItems = ArrayList(list ?: emptyList())
        super.submitList(currentItems)
    }

    override fun submitList(list: List<MobileChecklistVM.Item>?, commitCallback: Runnable?) {
        currentItems = ArrayList(list ?: emptyList())
        super.submitList(currentItems, commitCallback)
    }

    /**
     * Finds the previous selection by key in currentList and rebinds only that row, so its menu
     * disappears. If that item is no longer listed, only the field is cleared.
     */
    fun clearSelection() {
        selectedItem?.let { previousSelection ->
            val prevIdx = currentList.indexOfFirst { item -> item.key == previousSelection.key }
            selectedItem = null
            if (prevIdx != RecyclerView.NO_POSITION) {
                notifyItemChanged(prevIdx)
            }
        }
    }

    /**
     * Returns the entry just above the given position, for example index 2 for position 3. It
     * returns null when the position is 0 or less, when the list is empty, or when the entry above
     * is not a ChecklistItem.
     */
    fun findPreviousItem(item: Int): MobileChecklistVM.Item.ChecklistItem? {
        val previousItem = ArrayList(currentList).takeIf { list ->
            item > 0 && list.isNotEmpty()
        }?.get(item - 1)

        return previousItem as? MobileChecklistVM.Item.ChecklistItem
    }

    /**
     * Item animations are turned off, so notifyItemChanged and notifyDataSetChanged redraw rows
     * without animating them.
     */
    init {
        recyclerView.itemAnimator = null
        dragAndDropController =
            DragAndDropController(recyclerView, this, onItemDropped)
    }

    /**
     * Calling it with the current value does nothing. Turning drag mode on attaches the touch
     * helper and points the move callback at this adapter, and turning it off detaches the helper;
     * swiping follows the flag either way. The selection is dropped and every row is rebound,
     * because onBindViewHolder swaps checkboxes for drag handles and removes long clicks while in
     * drag mode.
     */
    fun setDragMode(newDragMode: Boolean) {
        if (dragMode == newDragMode) return
        dragMode = newDragMode
        dragAndDropController.apply {
            if (dragMode) {
                recyclerView.itemAnimator = null
                touchHelper.attachToRecyclerView(recyclerView)
                moveCallback.adapter = this@ChecklistDocumentAdapter
            } else {
                touchHelper.attachToRecyclerView(null)
            }
            moveCallback.swipeEnabled = dragMode
        }
        selectedItem = null
        focusedEdit?.clearFocus()
        notifyDataSetChanged()
    }

    /**
     * Selecting the item that is already selected does nothing. Otherwise the old row is rebound
     * without its menu, the new item is stored, focus leaves the list, and the new row is rebound
     * so its menu shows.
     */
    fun setSelectedItem(item: MobileChecklistVM.Item.ChecklistItem) {
        if (item.key == selectedItem?.key) {
            return
        } else {
            clearSelection()
            selectedItem = item
            recyclerView.clearFocus()

            val newIdx = currentList.indexOfFirst { it.key == item.key }
            if (newIdx != RecyclerView.NO_POSITION) {
                notifyItemChanged(newIdx)
            }
        }
    }

    /**
     * Every holder is a ChecklistViewHolder from onCreateViewHolder. Listeners are cleared first
     * because a recycled row still carries the callbacks of its previous item, and setting the
     * checked state or text below would otherwise fire them for that old item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val checklistHolder = (holder as ChecklistViewHolder)
        val binding = checklistHolder.binding
        val itemView = binding.root
        val title = binding.title
        val checkbox = binding.checkbox
        val bottomMenu = binding.bottomMenu
        val expand = binding.collapseChildren
        val problemIcon = binding.problemIcon
        val dragIcon = binding.dragIcon
        val expandArea = binding.expandArea
        val firstAction = binding.firstAction
        val secondAction = binding.secondAction
        val thirdAction = binding.thirdAction
        val indentSpace = binding.indentSpace

        // The old listener is removed before isChecked is restored, so restoring the state does
        // not report a check change; the new listener is attached only afterwards.
        checkbox.setOnCheckedChangeListener(null)
        // ChecklistEdit records the last watcher added in its watcher field, so the watcher from
        // the previous bind, whether for an item or for the new-item row, can be removed here.
        title.watcher?.let {
            title.removeTextChangedListener(it)
            title.watcher = null
        }

        title.setOnFocusChangeListener(null)

        when (item) {
            is MobileChecklistVM.Item.ChecklistItem -> {
                title.hint = ""
                checkbox.isEnabled = interactive
                checkbox.isChecked = item.done
                checkbox.setOnCheckedChangeListener { _, isChecked -> onItemChecked(item, isChecked) }
                if (interactive) {
                    // A long click on the title, like one on the row below, reports the item,
                    // selects it and rebinds the row so the bottom menu appears.
                    title.setOnLongClickListener {
                        onItemLongClicked(item)
                        selectedItem = item
                        // the position is read from the holder at click time, since rows may have
                        // moved since this row was bound.
                        val currentPosition = holder.adapterPosition
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            notifyItemChanged(currentPosition)
                        }
                        true
                    }
                }

                // A non-null issueStatus marks an issue-linked item: its title is read-only and a
                // tap goes to onItemClicked. setTitle gets allowWatcherToChange true only for
                // plain items, so a focused plain title that has a selection keeps its current
                // text, while issue titles are always rewritten.
                val issueStatus = item.issueStatus
                setTitle(itemView.context, item.title, item, binding, issueStatus == null)
                if (issueStatus != null) {
                    title.setEditable(false)
                    title.setOnClickListener {
                        onItemClicked(item)
                    }
                    title.setFocusableExtension(true)
                    title.clearFocus()
                } else {
                    title.setEditable(interactive)
                    title.setOnClickListener(null)
                    title.setOnEditorActionListener(ItemEditorActionListener(0, binding, this, item))
                    if (interactive) {
                        // The watcher calls setTitle with allowWatcherToChange false, so typed
                        // text is always restyled, and it passes the extracted title to
                        // onTitleChanged for this item.
                        val itemWatcher =
                            ChecklistItemWatcher(item, binding, { context, str, clItem, bind ->
                                setTitle(
                                    context,
                                    str,
                                    clItem,
                                    bind,
                                    false
                                )
                            }, ::getCurrentTitle, { str -> onTitleChanged(str, item) })
                        title.addTextChangedListener(itemWatcher)
                        title.onFocusChangeListener =
                            FocusChangeDispatcher(this, item, binding, 1)
                        title.setOnKeyListener(ItemBackspaceListener(binding, position, this, item))
                    }
                }

                if (interactive) {
                    itemView.setOnLongClickListener {
                        onItemLongClicked(item)
                        selectedItem = item
                        val currentPosition = holder.adapterPosition
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            notifyItemChanged(currentPosition)
                        }
                        true
                    }
                }

                // The Boolean is true when the item is currently Expanded.
                expand.setOnClickListener {
                    onItemExpandToggled(item, item.expandState == MobileChecklistVM.ExpandState.Expanded)
                }

                // The arrow shows only for Collapsed or Expanded; any other ExpandState hides it.
                // Expanded sits at 0 degrees and Collapsed is turned to -90, and rotation is
                // written only when it differs.
                if (item.expandState == MobileChecklistVM.ExpandState.Collapsed || item.expandState == MobileChecklistVM.ExpandState.Expanded) {
                    expand.visibility = View.VISIBLE
                    if (item.expandState == MobileChecklistVM.ExpandState.Expanded) {
                        if (expand.rotation != 0f) expand.rotation = 0f
                    } else {
                        if (expand.rotation != -90f) expand.rotation = -90f
                    }
                } else {
                    expand.visibility = View.GONE
                }

                // A selected row shows the indent, outdent and remove actions and a highlighted
                // background. Outdent is hidden for issue-linked items. Above indent 3 the first
                // two action labels are blanked; for example indent 4 sets both to "".
                if (item.key == selectedItem?.key) {
                    bottomMenu.visibility = View.VISIBLE
                    firstAction.setOnClickListener {
                        onItemIndented(item)
                    }
                    secondAction.setOnClickListener {
                        onItemOutdented(item)
                    }
                    thirdAction.setOnClickListener {
                        onItemRemoved(item)
                    }
                    itemView.setBackgroundResource(2131165327)
                    secondAction.visibility = if (issueStatus == null) View.VISIBLE else View.GONE
                    if (item.indent > 3) {
                        firstAction.text = ""
                        secondAction.text = ""
                    } else {
                        firstAction.setText(2131951924)
                        secondAction.setText(2131951906)
                    }
                } else {
                    bottomMenu.visibility = View.GONE
                    // An unselected row has its background cleared unless it is the item the drag
                    // controller's move callback currently holds, so a row being dragged keeps the
                    // background it has.
                    if (item.key != dragAndDropController.moveCallback.selectedItem?.key) {
                        itemView.setBackgroundResource(0)
                    }
                }

                // Drag mode takes precedence over the problem state. In drag mode the drag handle
                // replaces the checkbox and problem icon, the title is disabled and both
                // long-click listeners are removed. Outside drag mode, an item with a problem
                // shows the problem icon instead of the checkbox and also disables its title.
                if (dragMode) {
                    problemIcon.visibility = View.INVISIBLE
                    checkbox.visibility = View.INVISIBLE
                    dragIcon.visibility = View.VISIBLE
                    title.isEnabled = false
                    title.setOnLongClickListener(null)
                    itemView.setOnLongClickListener(null)
                } else if (item.hasProblem) {
                    problemIcon.visibility = View.VISIBLE
                    checkbox.visibility = View.INVISIBLE
                    dragIcon.visibility = View.INVISIBLE
                    title.isEnabled = false
                } else {
                    problemIcon.visibility = View.INVISIBLE
                    checkbox.visibility = View.VISIBLE
                    dragIcon.visibility = View.INVISIBLE
                    title.isEnabled = true
                }

                // Taps on the expand area are forwarded to the title as a click.
                expandArea.setOnClickListener {
                    title.performClick()
                }
            }
            is MobileChecklistVM.Item.NewItem -> {
                // The new-item row is editable only when interactive and restores the draft from
                // newItemText. Its checkbox is shown but stays disabled and unchecked.
                title.setEditable(interactive)
                // The text is set before the watcher below is attached, so restoring the draft
                // does not report a change.
                title.setText(newItemText)
                title.hint = "Start typing a new item"
                checkbox.isEnabled = false
                checkbox.isChecked = false
                bottomMenu.visibility = View.GONE
                expand.visibility = View.GONE
                checkbox.visibility = View.VISIBLE
                dragIcon.visibility = View.INVISIBLE
                problemIcon.visibility = View.INVISIBLE
                expandArea.setOnClickListener {
                    title.performClick()
                }
                title.setOnClickListener(null)
                title.setOnKeyListener(BackspaceKeyListener(binding, this))
                title.setOnEditorActionListener(EditorActionListener(binding, this))
                // A fresh watcher is added on each bind. ChecklistEdit records it, so the next
                // bind of this row removes it at the top of this method. afterTextChanged keeps
                // newItemText in step with the field and forwards it.
                title.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        newItemText = s.toString()
                        onNewItemTextChanged.invoke(newItemText)
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) = Unit
                })
                title.setOnFocusChangeListener(FocusChangeDispatcher(this, item, binding, 0))
            }
        }

        // The spacer width is a dimension read from resources multiplied by item.indent; indent 0
        // gives zero width, and a 24px step with indent 2 gives 48px.
        indentSpace.layoutParams = LinearLayout.LayoutParams(
            holder.itemView.context.resources.getDimensionPixelSize(2131099914) * item.indent,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Builds the title text for a row and sets it only when allowed. A leading number matched by
     * titleNumberRegex is removed first: "12. Buy" and "3. Buy" both become "Buy", but "123. Buy"
     * is kept as it is, since the pattern wants exactly one or two digits followed by ". " at the
     * start.
     */
    fun setTitle(
        context: Context,
        text: String,
        item: MobileChecklistVM.Item.ChecklistItem,
        binding: ChecklistItemBinding,
        allowWatcherToChange: Boolean
    ) {
        val title = binding.title

        // keep the text the user is currently editing unless the update must be forced
        val shouldUpdate = !title.isFocused || title.isFocused && title.selectionEnd == -1 || !allowWatcherToChange

        val newText = text.replace(titleNumberRegex, "")

        // When shouldUpdate is false the field keeps what the user typed, and neither the spans
        // nor the text are touched.
        if (shouldUpdate) {
            // the leading "~" is covered by the issue status icon
            val string = item.issueStatus?.let { status ->
                SpannableString("~ $newText").apply {
                    // The image span covers only index 0, the "~". The colour span starts at index
                    // 2, after "~ ", so for "~ Fix" it covers 2 to 5. Done items are grey, others
                    // use a colour from resources.
                    this.setSpan(
                        CenteredImageSpan(
                            IssueDrawable(
                                ColorUtils.resolveNullableStatusColor(status, context, 2131034888),
                                ColorUtils.resolveStatusColor(status, context, 2131034888),
                                binding.root.context,
                                status.name
                            )
                        ), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val color = if (item.done) {
                        ForegroundColorSpan(Color.GRAY)
                    } else {
                        ForegroundColorSpan(recyclerView.context.getColor(2131034761))
                    }

                    this.setSpan(
                        color,
                        2, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } ?: kotlin.run {
                // Plain items get a grey span over the whole text only when done; otherwise the
                // text is set without spans.
                SpannableString(newText).apply {
                    if (item.done) {
                        this.setSpan(
                            ForegroundColorSpan(Color.GRAY),
                            0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            title.setText(string)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ChecklistItemBinding.inflate(layoutInflater, parent, false)
        return ChecklistViewHolder(binding)
    }

    /**
     * Only positions 0 to itemCount - 1 are read; with 5 rows, position 5 returns null. The
     * NewItem row also returns null.
     */
    fun getChecklistItemAt(position: Int): MobileChecklistVM.Item.ChecklistItem? {
        return if (position >= 0 && position <= itemCount - 1) {
            getItem(position) as? MobileChecklistVM.Item.ChecklistItem
        } else {
            null
        }
    }

    /**
     * Takes the subtree below the item at position (the following items indented deeper than it)
     * out of the list and returns it, so a dragged item moves without its children.
     */
    fun removeChildrenOf(position: Int): ArrayList<MobileChecklistVM.Item> {
        // A position outside currentItems returns an empty list and leaves the adapter unchanged.
        val parent = currentItems.getOrNull(position) ?: return ArrayList()
        val children = ArrayList<MobileChecklistVM.Item.ChecklistItem>()
        // children is passed to the predicate to be filled and is returned once the filter has
        // run.
        val predicate = RemoveChildrenPredicate(position, kotlin.jvm.internal.Ref.BooleanRef(), parent.indent, children)
        val rest = currentItems.filterIndexed { index, item -> !predicate(index, item) }
        // The list is resubmitted only when something was taken out, so an item without children
        // causes no update.
        if (children.isNotEmpty()) submitList(rest)
        return ArrayList(children)
    }

    /**
     * For issue-linked items the title is the text after the first "~ ", so "~ Fix bug" gives "Fix
     * bug". It gives "" when "~ " is missing.
     */
    fun getCurrentTitle(item: MobileChecklistVM.Item, view: TextView): String {
        return if (item is MobileChecklistVM.Item.ChecklistItem && item.issueStatus != null) {
            view.text.toString().substringAfter("~ ", "")
        } else {
            view.text.toString()
        }
    }
}
