/*
 * Turns a list of ProjectWidget items into dashboard rows: section headers, issue counters,
 * favourite documents, repositories and boards, code reviews, empty messages and collapse toggles.
 * getItemViewType maps each item subtype to an ItemViewType ordinal, onCreateViewHolder maps that
 * ordinal back to the matching WidgetViewHolder, and onBindViewHolder casts the holder to that
 * same subtype and fills its view binding. Taps and long taps are either forwarded to the
 * constructor lambdas or run actions carried on the item. Grouped rows take a background and
 * divider visibility from their PositionInList, and the small bar charts are rebuilt on every bind
 * from lists of fractions scaled by the companion's pixel sizes. While attached, a data observer
 * returns the list to its top when a change lands at its head and the first row is showing.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.toSizedDrawable
import circlet.android.ui.documents.DocumentType
import circlet.android.ui.mr.codeReviewList.bindCodeReviewInfo
import circlet.android.ui.mr.codeReviewList.setCountIcons
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.BoardWidget
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.PositionInList
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget
import com.jetbrains.space.databinding.BoardItemBigBinding
import com.jetbrains.space.databinding.ViewProjectCollapseOptionBinding
import com.jetbrains.space.databinding.ViewProjectEmptyWidgetBinding
import com.jetbrains.space.databinding.ViewProjectSectionHeaderBinding
import com.jetbrains.space.databinding.ViewProjectSubsectionHeaderBinding
import com.jetbrains.space.databinding.ViewProjectWidgetDocumentBinding
import com.jetbrains.space.databinding.ViewProjectWidgetIssuesBinding
import com.jetbrains.space.databinding.ViewProjectWidgetRepositoryBinding
import com.jetbrains.space.databinding.ViewWidgetReviewInfoBinding

/**
 * The constructor lambdas are only called from listeners set in onBindViewHolder. ListAdapter
 * diffs each submitted list with ProjectWidgetDiffCallback, so rows are rebound only where that
 * callback reports a change. Apart from these lambdas, the only state the adapter holds is
 * attachedObserver.
 */
internal class ProjectDashboardAdapter(
    internal val onDocumentOpen: (title: String, text: String, blockId: String, pathKeyId: ProjectKeyId, type: DocumentType) -> Unit,
    internal val onLinkClick: (title: String, link: String) -> Unit,
    internal val onKeyClick: (projectKeyId: String) -> Unit,
    internal val onBoardClick: (BoardWidget) -> Unit,
    internal val onBoardLongClick: (BoardWidget) -> Unit,
    internal val onRepositoryClick: (ProjectWidget.FavoriteRepository) -> Unit,
    internal val onDocumentClick: (ProjectWidget.FavoriteDocument) -> Unit,
    internal val onCodeReviewClick: (ProjectWidget.CodeReview) -> Unit,
) : ListAdapter<ProjectWidget, RecyclerView.ViewHolder>(ProjectWidgetDiffCallback()) {
    /**
     * There is one entry per ProjectWidget subtype. RecyclerView only ever sees the ordinal, so
     * reordering entries changes the numbers, but getItemViewType and onCreateViewHolder stay in
     * step.
     */
    enum class ItemViewType(viewType: Int) {
        SECTION_HEADER(0),
        UNRESOLVED_ISSUES(1),
        FAVORITE_DOCUMENT(2),
        FAVORITE_REPOSITORY(3),
        CODE_REVIEWS(4),
        EMPTY_WIDGET(5),
        COLLAPSE_OPTION(6),
        BOARD_WIDGET(7),
        SUB_SECTION_HEADER(8),
    }

    /**
     * The when is used as an expression with no else branch, so the compiler requires every
     * ProjectWidget subtype to be mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType = when (getItem(position)) {
            is ProjectWidget.FavoriteRepository -> ItemViewType.FAVORITE_REPOSITORY
            is ProjectWidget.UnresolvedIssues -> ItemViewType.UNRESOLVED_ISSUES
            is ProjectWidget.CodeReview -> ItemViewType.CODE_REVIEWS
            is ProjectWidget.SectionHeader -> ItemViewType.SECTION_HEADER
            is ProjectWidget.SubSectionHeader -> ItemViewType.SUB_SECTION_HEADER
            is ProjectWidget.FavoriteDocument -> ItemViewType.FAVORITE_DOCUMENT
            is ProjectWidget.FavouriteBoard -> ItemViewType.BOARD_WIDGET
            is ProjectWidget.EmptyWidget -> ItemViewType.EMPTY_WIDGET
            is ProjectWidget.CollapseOption -> ItemViewType.COLLAPSE_OPTION
        }
        // For example, a ProjectWidget.CodeReview maps to CODE_REVIEWS, whose ordinal is 4.
        return viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This is the inverse of getItemViewType: 4 indexes CODE_REVIEWS and builds a CodeReview
        // holder. The only values that arrive here are ordinals produced above, so the index stays
        // in range.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.UNRESOLVED_ISSUES -> WidgetViewHolder.UnresolvedIssues(parent.context)
            ItemViewType.FAVORITE_DOCUMENT -> WidgetViewHolder.FavoriteDocument(parent.context)
            ItemViewType.FAVORITE_REPOSITORY -> WidgetViewHolder.FavoriteRepository(parent.context)
            ItemViewType.CODE_REVIEWS -> WidgetViewHolder.CodeReview(parent.context)
            ItemViewType.EMPTY_WIDGET -> WidgetViewHolder.EmptyWidget(parent.context)
            ItemViewType.COLLAPSE_OPTION -> WidgetViewHolder.CollapseOption(parent.context)
            ItemViewType.SECTION_HEADER -> WidgetViewHolder.SectionHeader(parent.context)
            ItemViewType.BOARD_WIDGET -> WidgetViewHolder.FavoriteBoard(parent.context)
            ItemViewType.SUB_SECTION_HEADER -> WidgetViewHolder.SubSectionHeader(parent.context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, and the view type ties each item subtype to
        // one holder class, so the per-branch casts below match.
        val holderWidget = holder as WidgetViewHolder
        val item = getItem(position)
        val context = holderWidget.itemView.context

        when (item) {
            is ProjectWidget.CodeReview ->
                with(holder as WidgetViewHolder.CodeReview) {
                    // The lifetime is bound first because lifetimeSource is read with !! on the
                    // next line, which throws if it is still null.
                    bindLifetime(item.lifetime)
                    bindCodeReviewInfo(binding, lifetimeSource!!, context, item.review)

                    val view = binding.rootLayout
                    val divider = binding.separator
                    applyPositionStyle(item.widgetPosition, view, divider)

                    // A tap runs the review's own openReview action. A long press goes to
                    // onCodeReviewClick and returns true, which consumes the event.
                    view.setOnClickListener { item.review.openReview.launch() }
                    view.setOnLongClickListener {
                        onCodeReviewClick(item)
                        true
                    }
                }
            is ProjectWidget.SectionHeader ->
                with(holder as WidgetViewHolder.SectionHeader) {
                    with(binding) {
                        title.text = item.title
                        title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, item.iconRes), null, null, null)
                        // A null or zero counter yields null text, so nothing is shown; for
                        // example, 7 is shown as "7".
                        counter.text = item.counter?.takeIf { it != 0 }?.toString()

                        // Both branches reset the listener and clickability because holders are
                        // recycled. Without this, a header with no action could keep a listener
                        // left over from an earlier item.
                        val viewAllEnabled = item.viewAllAction != null
                        with(viewAll) {
                            if (viewAllEnabled) {
                                setOnClickListener { item.viewAllAction?.invoke() }
                                isClickable = true
                            } else {
                                setOnClickListener(null)
                                isClickable = false
                            }
                        }
                        // GONE rather than INVISIBLE, so the hidden text and arrow take no space
                        // in the header.
                        viewAllText.setVisibility(if (viewAllEnabled) View.VISIBLE else View.GONE)
                        viewAllArrow.setVisibility(if (viewAllEnabled) View.VISIBLE else View.GONE)
                    }
                }

            is ProjectWidget.SubSectionHeader ->
                with(holder as WidgetViewHolder.SubSectionHeader) {
                    with(binding) {
                        title.text = item.title
                        counter.text = item.counter?.takeIf { it != 0 }?.toString()
                    }
                }

            is ProjectWidget.FavoriteDocument ->
                with(holder as WidgetViewHolder.FavoriteDocument) {
                    val view = binding.documentLayout
                    val divider = binding.documentSeparator
                    applyPositionStyle(item.widgetPosition, view, divider)

                    val textView = binding.documentTitle
                    // The title is rewritten with each name value, tied to item.lifetime and the
                    // title view. The tap handler reads name.currentValue at tap time, so it sees
                    // the latest name.
                    item.name.forEach(item.lifetime, textView) { name: String -> binding.documentTitle.text = name }
                    binding.icon.setImageResource(item.icon)

                    binding.clickArea.setOnClickListener {
                        onDocumentOpen(item.bodyId, item.name.currentValue, item.url, item.projectKeyId, item.type)
                    }
                    binding.clickArea.setOnLongClickListener {
                        onDocumentClick(item)
                        true
                    }
                }

            is ProjectWidget.FavoriteRepository ->
                with(holder as WidgetViewHolder.FavoriteRepository) {
                    val view = binding.repositoryLayout
                    val divider = binding.repositorySeparator
                    applyPositionStyle(item.widgetPosition, view, divider)

                    binding.repositoryName.text = item.repositoryName

                    with(binding.additionalInfo) {
                        val info = item.additionalInfo
                        // When additionalInfo is null, the whole info block is hidden and none of
                        // its fields are touched.
                        if (info != null) {
                            setVisibility(View.VISIBLE)

                            binding.size.text = info.size
                            binding.commits.text = info.commits
                            binding.branches.text = info.branches

                            with(binding.lastUpdated) {
                                // lastUpdated is optional: a null value hides the view, so the row
                                // does not keep an empty gap.
                                setVisibility(if (info.lastUpdated != null) View.VISIBLE else View.GONE)
                                text = info.lastUpdated
                            }

                            // Each value adds a BAR_WIDTH bar whose height is BAR_HEIGHT times the
                            // value, followed by a DIVIDER_WIDTH spacer at full BAR_HEIGHT. A
                            // value of 0.5 gives a bar half as tall as its spacer. Old bars are
                            // removed first because a recycled holder still holds the previous
                            // item's children.
                            info.monthlyActivityPercentage?.let { percentages ->
                                with(binding.activityBars) {
                                    removeAllViews()
                                    percentages.forEach { percentage ->
                                        val bar = View(context)
                                        // The colour resource is fixed, so every bar shares one
                                        // colour whatever its value.
                                        bar.setBackgroundColor(ContextCompat.getColor(context, 2131034833))
                                        addView(bar, LinearLayout.LayoutParams(BAR_WIDTH, (BAR_HEIGHT * percentage).toInt()))
                                        val divider = View(context)
                                        addView(divider, LinearLayout.LayoutParams(DIVIDER_WIDTH, BAR_HEIGHT))
                                    }
                                }
                            }
                        } else {
                            setVisibility(View.GONE)
                        }
                    }

                    // A tap passes the project key and repository name to onLinkClick. A long
                    // press hands the whole item to onRepositoryClick and consumes the event.
                    binding.root.setOnClickListener { onLinkClick(item.projectKey, item.repositoryName) }
                    binding.root.setOnLongClickListener {
                        onRepositoryClick(item)
                        true
                    }
                }
            is ProjectWidget.FavouriteBoard -> {
                with(holder as WidgetViewHolder.FavoriteBoard) {
                    val view = binding.boardContainer
                    val divider = binding.boardSeparator
                    applyPositionStyle(item.widgetPosition, view, divider)
                    val widget = item.board

                    with(binding) {
                        sprintName.text = widget.sprintName

                        val dates = widget.sprintDates
                        sprintDates.text = dates
                        // Empty sprint dates hide the view entirely instead of leaving a blank
                        // line.
                        sprintDates.setVisibility(if (dates.isNotEmpty()) View.VISIBLE else View.GONE)

                        // The chart is cleared and rebuilt on every bind. Each column value adds a
                        // weighted column of height MAX_BAR_HEIGHT times the value, so 0.25 gives
                        // a quarter of full height, followed by a full-height separator of
                        // SEPARATOR_WIDTH.
                        columnBars.removeAllViews()
                        widget.columns.forEach { barHeightPercent ->
                            context.column(
                                width = MIN_BAR_WIDTH,
                                height = (MAX_BAR_HEIGHT * barHeightPercent).toInt(),
                                weight = 1f,
                                backgroundColor = ContextCompat.getColor(context, 2131034766)
                            ).let {
                                binding.columnBars.addView(it)
                            }
                            context.separator(
                                width = SEPARATOR_WIDTH,
                                height = MAX_BAR_HEIGHT,
                                backgroundColor = ContextCompat.getColor(context, 2131034903)
                            ).let {
                                binding.columnBars.addView(it)
                            }

                        }
                        // A tap and a long press both pass the board's BoardWidget, not the list
                        // item. The long press returns true so it is consumed.
                        clickArea.setOnClickListener { onBoardClick(widget) }
                        clickArea.setOnLongClickListener {
                            onBoardLongClick(widget)
                            true
                        }
                    }
                }
            }
            is ProjectWidget.EmptyWidget ->
                with(holder as WidgetViewHolder.EmptyWidget) {
                    with(binding) {
                        message.text = item.message
                    }
                }

            is ProjectWidget.CollapseOption ->
                with(holder as WidgetViewHolder.CollapseOption) {
                    binding.message.text = item.text
                    binding.content.setOnClickListener { item.onClick() }
                }

            is ProjectWidget.UnresolvedIssues ->
                with(holder as WidgetViewHolder.UnresolvedIssues) {
                    with(binding) {
                        with(item.openAndAssignedToMeCounter) {
                            counter.text = this.toString()
                            // A positive count selects one colour resource, and a null or zero
                            // count selects the other.
                            val colorId = if (this != null && this > 0) 2131034877 else 2131034298
                            counter.setTextColor(ContextCompat.getColor(context, colorId))
                        }

                        // The dots are rebuilt from statusColors on each bind, so a recycled row
                        // never keeps dots from a previous item.
                        statusBars.removeAllViews()

                        val size = context.resources.getDimensionPixelSize(2131099889)
                        item.statusColors.forEach { color ->
                            val dot = View(context)
                            // Each dot reuses one drawable resource tinted with its status colour.
                            // If getDrawable returns null, the dot gets no background.
                            dot.background = ContextCompat.getDrawable(context, 2131166493)?.apply { setTint(color) }
                            val params = LinearLayout.LayoutParams(size, size).apply {
                                // The negative start margin pulls each dot back over the previous
                                // one by that dimension, so the dots overlap.
                                marginStart = -context.resources.getDimensionPixelSize(2131099902)
                            }
                            dot.layoutParams = params
                            statusBars.addView(dot)
                        }

                        // A tap anywhere on the row passes the item's projectId to onKeyClick.
                        root.setOnClickListener { onKeyClick(item.projectId) }
                    }
                }
        }
    }

    /**
     * Each subclass builds its root view with no parent, sets MATCH_PARENT width and WRAP_CONTENT
     * height explicitly, and then binds its generated view binding to itemView. Binding runs once
     * per holder, not once per bind.
     */
    sealed class WidgetViewHolder(view: View) : LifetimeVh(view) {
        /**
         * Inflating with a null root does not apply the layout root's own layout params, so they
         * are set explicitly here.
         */
        class UnresolvedIssues(context: Context) : WidgetViewHolder(View.inflate(context, 2131493341, null).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }) {
            val binding = ViewProjectWidgetIssuesBinding.bind(itemView)
        }

        class FavoriteDocument(context: Context) : WidgetViewHolder(FavoriteDocumentWidget(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }) {
            val binding = ViewProjectWidgetDocumentBinding.bind(itemView)
        }

        class FavoriteRepository(context: Context) : WidgetViewHolder(FavoriteRepositoryWidget(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }) {
            // The three icons are prepared once when the holder is created. Each drawable is
            // scaled to an iconSize square, centred, and placed at the left of its text. The !!
            // throws if a drawable resource cannot be loaded.
            val binding = ViewProjectWidgetRepositoryBinding.bind(itemView).apply {
                val iconSize = context.resources.getDimensionPixelSize(2131099889)
                val gravity = Gravity.CENTER
                val sizeDrawable = ContextCompat.getDrawable(context, 2131165559)!!.toSizedDrawable(iconSize, iconSize, gravity)
                val commitsDrawable = ContextCompat.getDrawable(context, 2131165571)!!.toSizedDrawable(iconSize, iconSize, gravity)
                val branchesDrawable = ContextCompat.getDrawable(context, 2131165514)!!.toSizedDrawable(iconSize, iconSize, gravity)
                size.setCompoundDrawablesWithIntrinsicBounds(sizeDrawable, null, null, null)
                commits.setCompoundDrawablesWithIntrinsicBounds(commitsDrawable, null, null, null)
                branches.setCompoundDrawablesWithIntrinsicBounds(branchesDrawable, null, null, null)
            }
        }

        class CodeReview(context: Context) : WidgetViewHolder(CodeReviewWidget(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }) {
            val binding = ViewWidgetReviewInfoBinding.bind(itemView).apply {
                // setCountIcons runs once per holder, so binding a review does not redo the icon
                // setup.
                setCountIcons(context)
            }
        }

        class EmptyWidget(context: Context) : WidgetViewHolder(EmptyWidgetView(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }) {
            val binding = ViewProjectEmptyWidgetBinding.bind(itemView)
        }

        class CollapseOption(context: Context) : WidgetViewHolder(CollapseOptionWidget(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }) {
            val binding = ViewProjectCollapseOptionBinding.bind(itemView)
        }

        class SectionHeader(context: Context) : WidgetViewHolder(SectionHeaderWidget(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }) {
            val binding = ViewProjectSectionHeaderBinding.bind(itemView)
        }

        class SubSectionHeader(context: Context) : WidgetViewHolder(SubSectionHeaderWidget(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }) {
            val binding = ViewProjectSubsectionHeaderBinding.bind(itemView)
        }

        /**
         * clipToPadding is false so that children may draw into the container's padding.
         */
        class FavoriteBoard(context: Context) : WidgetViewHolder(IssueBoardsWidgets(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
            clipToPadding = false
        }) {
            // The binding attaches to the container's first child, not to itemView itself, so the
            // board layout must be child 0 of IssueBoardsWidgets.
            val binding = BoardItemBigBinding.bind((itemView as ViewGroup).getChildAt(0))
        }
    }

    /**
     * A START, MIDDLE, END or SINGLE_ENTITY position selects one of four background resources. The
     * divider is shown only when another row of the group follows. END and SINGLE_ENTITY use
     * INVISIBLE rather than GONE, so the divider still takes its space and the rows keep the same
     * height.
     */
    private fun applyPositionStyle(positionInList: PositionInList, parentView: ViewGroup, dividerView: View) {
        val resId = when (positionInList) {
            PositionInList.START -> 2131166663
            PositionInList.MIDDLE -> 2131166662
            PositionInList.END -> 2131166660
            PositionInList.SINGLE_ENTITY -> 2131166659
        }
        parentView.setBackgroundResource(resId)

        val dividerVisibility = when (positionInList) {
            PositionInList.START,
            PositionInList.MIDDLE -> View.VISIBLE
            PositionInList.END,
            PositionInList.SINGLE_ENTITY -> View.INVISIBLE
        }
        dividerView.setVisibility(dividerVisibility)
    }

    /**
     * A zero width with a weight makes the column take a share of the row's leftover width; with
     * weight 1 on every column, the shares are equal. minimumWidth asks for at least the given
     * width.
     */
    private fun Context.column(
        width: Int,
        height: Int,
        weight: Float,
        @ColorInt backgroundColor: Int
    ): View {
        val view = View(this)
        view.setBackgroundColor(backgroundColor)
        view.minimumWidth = width
        val params = LinearLayout.LayoutParams(0, height, weight)
        view.layoutParams = params
        return view
    }

    /**
     * Unlike column, the separator has a fixed width and takes no share of the leftover space.
     */
    private fun Context.separator(
        width: Int,
        height: Int,
        @ColorInt backgroundColor: Int
    ): View {
        val view = View(this)
        view.setBackgroundColor(backgroundColor)
        val layout = LinearLayout.LayoutParams(width, height)
        view.layoutParams = layout
        return view
    }

    /**
     * Each size is computed once, when the companion is first used, and toInt drops any fraction
     * of the dpToPx result.
     */
    companion object {
        private val MAX_BAR_HEIGHT = 48.dpToPx().toInt()
        private val MIN_BAR_WIDTH = 16.dpToPx().toInt()
        private val BAR_WIDTH = 2.dpToPx().toInt()
        private val BAR_HEIGHT = 16.dpToPx().toInt()
        private val SEPARATOR_WIDTH = 1.dpToPx().toInt()
        private val DIVIDER_WIDTH = 1.5.dpToPx().toInt()
    }

    /**
     * A fresh observer is registered on every attach and kept in attachedObserver so that detach
     * can remove exactly that one.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(position: Int, itemCount: Int) {
                scrollToTopIfNeeded(position)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                scrollToTopIfNeeded(positionStart)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                scrollToTopIfNeeded(positionStart)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                scrollToTopIfNeeded(fromPosition)
            }

            // when the list shows its first item and the change starts at the top, return to position 0
            fun scrollToTopIfNeeded(position: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // For example, while row 0 is visible, an insert at position 0 gives position < 1,
                // and the list scrolls to 0 so the new first row is shown. A change further down,
                // or a list already scrolled past row 0, leaves the scroll position alone. The
                // cast throws if the RecyclerView uses a layout manager other than
                // LinearLayoutManager.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && position < 1) {
                    recyclerView.scrollToPosition(0)
                }
            }
        }
        registerAdapterDataObserver(observer)
        attachedObserver = observer
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Only the observer stored at attach time is unregistered, and a null field skips the
        // call.
        try {
            attachedObserver?.let { unregisterAdapterDataObserver(it) }
        } catch (e: IllegalStateException) {
            // the observer was not registered
        } finally {
            // The field is cleared in finally, even when unregistering throws, so the next attach
            // starts with no stale reference.
            attachedObserver = null
        }
    }

    /**
     * This holds the observer that is currently registered, or null while the adapter is detached.
     */
    private var attachedObserver: RecyclerView.AdapterDataObserver? = null
}
