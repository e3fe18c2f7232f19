/*
 * Shows code lines in a table inside one of two scroll containers, with an optional sticky
 * line-number column and touch-driven text selection with drag handles and a copy menu. setCode
 * binds the lines into codeTableView and rebuilds the sticky column when it is needed. It also
 * gives both scroll views one shared selection listener and keeps the sticky column's vertical
 * scroll in step with the table. switchScrollMode moves the code container between the vertical
 * scroll view and the two-directional one. The selection listener keeps the current start and end
 * coordinates. The highlighted row is tracked in selectedLine, which highlightLine sets and
 * clearSelection, through unhighlightLine, resets.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.toSpannable
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.view.isVisible
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.setHeight
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.chat.emojiReactor.SelectionUpdateRunnable
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.CodeViewerBinding
import kotlin.math.max
import kotlin.math.min

/**
 * JvmOverloads generates the (Context) and (Context, AttributeSet) constructors, so the view can
 * be created from code or inflated from XML.
 */
class CodeViewer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflated without a parent and attached in init, so the root gets the FrameLayout's default
     * layout params.
     */
    internal val binding = CodeViewerBinding.inflate(LayoutInflater.from(context))
    private val codePadding = resources.getDimensionPixelSize(R.dimen.code_padding)
    /**
     * Index of the highlighted table row, or -1 when there is none. The copy action sets it from
     * the selection start just before calling onCopyClickListener, and clearSelection then resets
     * it through unhighlightLine.
     */
    var selectedLine = -1

    init {
        addView(binding.root)
    }

    /**
     * Binds the code lines to the code table and, when line numbers are shown and the lines are not wrapped,
     * builds the sticky line number column.
     * @param fontSize Text size of the code and line numbers (the table's textSize).
     */
    fun setCode(
        codeLines: List<CodeLine>,
        wrapLines: Boolean,
        scrollMode: Int?,
        expanded: Boolean,
        fontSize: Int,
        update: Boolean,
        onLayoutCompleted: () -> Unit,
    ) {
        // DEFAULT_LINE_INDEX is zero, so this is fontSize itself.
        val lineNumber = fontSize + DEFAULT_LINE_INDEX
        // Width of the widest old line number text, or zero when not expanded so that no number
        // space is reserved.
        val lineNumberWidth = if (expanded) CodeBlockTableView.measureMaxTextWidth(lineNumber, context, codeLines.map { it.oldLineNum?.text?.toString() }) else 0
        // New line numbers and counters are measured together, so one width fits whichever text is
        // wider.
        val counterWidth = if (expanded) CodeBlockTableView.measureMaxTextWidth(
            lineNumber,
            context,
            codeLines.map { it.newLineNum?.text?.toString() } +
                    codeLines.map { it.counter?.text?.toString() },
        ) else 0

        // Wrapped lines show the numbers inside the table rows instead (LineNumberParams.enabled), so
        // the sticky column is only built when lines are not wrapped.
        val isLineNumberMode = expanded && !wrapLines
        if (!isLineNumberMode) {
            binding.stickyColumn.removeAllViews()
        } else {
            // The column is rebuilt only when it is empty or update is true; with update false and
            // existing rows, those rows are kept as they are.
            if (binding.stickyColumn.childCount <= 0 || update) {
                binding.stickyColumn.run {
                    removeAllViews()
                    scrollX = 0
                    scrollY = 0
                }
                // Both scroll views are reset to the origin so the fresh column starts aligned
                // with the first table row.
                binding.verticalTableScrollView.scrollX = 0
                binding.verticalTableScrollView.scrollY = 0
                binding.tableScrollView.scrollX = 0
                binding.tableScrollView.scrollY = 0
                val inflater = LayoutInflater.from(context)
                codeLines.forEachIndexed { index, codeLine ->
                    val lineNumberRow = inflater.inflate(R.layout.code_viewer_line_number_layout, null) as ViewGroup
                    // Inserting at index keeps the sticky rows in the same order as codeLines,
                    // which highlightLine relies on when it indexes stickyColumn.
                    binding.stickyColumn.addView(lineNumberRow, index, ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
                    CodeBlockTableView.bindLineNumbers(
                        root = lineNumberRow,
                        line = codeLine,
                        textSize = lineNumber,
                        measuredCharOldLine = lineNumberWidth,
                        measuredCharNewLine = counterWidth,
                        linePadding = codePadding
                    )
                    val position = index
                    // Every child of the number row gets the click handler, so a tap anywhere on
                    // the numbers clicks that row's line.
                    lineNumberRow.children.forEach { childV ->
                        childV.setSingleClickListener {
                            performLineClick(position)
                        }
                    }
                }
            }
        }

        // One listener instance is shared by both scroll views, so the selection coordinates are
        // the same whichever mode is active. Each setCode call creates a new listener whose
        // coordinates start at zero.
        val selectionListener = getSelectionListener()
        binding.tableScrollView.apply {
            setSelectionListener(selectionListener)
            scroller.startHandle = binding.leftHandle
            scroller.endHandle = binding.rightHandle
        }

        binding.verticalTableScrollView.apply {
            setSelectionListener(selectionListener)
            scroller.startHandle = binding.leftHandle
            scroller.endHandle = binding.rightHandle
        }

        // Keeps the sticky number column vertically aligned with the table while it scrolls.
        binding.tableScrollView.setVerticalScrollListener { scrollY ->
            binding.stickyColumn.scrollY = scrollY
        }
        // The field is read when the scroll happens, so a listener set later through
        // setHorizontalScrollListener still takes effect.
        binding.tableScrollView.setHorizontalScrollListener { scrollX ->
            horizontalScrollListener?.invoke(scrollX)
        }

        // Any vertical scroll in nested mode dismisses the menu, the handles and the selection,
        // because their positions would no longer match the text.
        binding.verticalTableScrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY != oldScrollY) {
                binding.selectionMenuContainer.root.hide()
                binding.leftHandle.hide()
                binding.rightHandle.hide()
                clearSelection()
            }
        }

        // Numbers are drawn inside the rows only when lines wrap, which is the opposite case from
        // the sticky column when expanded. onLayoutCompleted is forwarded to run after the table
        // lays out.
        binding.codeTableView.applyCodeLines(
            lines = codeLines,
            maxLinesCount = scrollMode,
            textSize = fontSize,
            lineNumbersParams = LineNumberParams(
                measuredOldLine = lineNumberWidth,
                measuredNewLine = counterWidth,
                linePadding = codePadding,
                enabled = wrapLines && expanded
            ),
            intelliJTheme = update,
        ) {
            onLayoutCompleted()
        }
    }

    fun setHorizontalScrollListener(listener: ((Int) -> Unit)?) {
        horizontalScrollListener = listener
    }

    private var horizontalScrollListener: ((Int) -> Unit)? = null

    /**
     * Switches scroll behavior for the code view.
     * @param useNestedScroll if true, hosts the code in the vertical scroll view, otherwise in the two-directional one.
     */
    fun switchScrollMode(useNestedScroll: Boolean) {
        val verticalScroll = binding.verticalTableScrollView
        val horizontalScroll = binding.tableScrollView
        val codeBlockContainer = binding.codeBlockContainer
        val codeTable = binding.codeTableView

        // When neither scroll view is visible yet, the container is always (re)attached.
        if ((verticalScroll.isVisible || horizontalScroll.isVisible) && useNestedScroll == (verticalScroll.childCount > 0))
            return

        // The container is removed from both views, so whichever one currently holds it lets it go
        // before it is re-added.
        horizontalScroll.removeView(codeBlockContainer)
        verticalScroll.removeView(codeBlockContainer)
        // The table is at least the screen width, so short code still fills the viewer
        // horizontally.
        codeTable.minimumWidth = codeTable.context.resources.displayMetrics.widthPixels
        val target: ViewGroup
        val ll: ViewGroup.LayoutParams
        if (useNestedScroll) {
            target = verticalScroll
            verticalScroll.show()
            horizontalScroll.hide()
            ll = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        } else {
            target = horizontalScroll
            horizontalScroll.show()
            verticalScroll.hide()
            ll = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        target.addView(codeBlockContainer, ll)
        // Selection coordinates refer to the previous host's layout, so they are cleared after the
        // move.
        clearSelection()
    }

    private fun getSelectionListener() = object : SelectionListener {
        // startX to endY hold the last selection bounds. Most callbacks store them in normalized
        // order, but onTouchDown and onTouchUp store the raw touch point.
        private var startX = 0f
        private var startY = 0f
        private var endX = 0f
        private var endY = 0f
        // Lower bound for a handle's x position, so a handle is never placed flush against the
        // left edge.
        private val handlePadding = resources.getDimensionPixelSize(R.dimen.code_padding).toFloat()

        override fun onDragStart(lootEventX: Float, lootEventY: Float) {
            val dialog = binding.selectionMenuContainer
            val menuMargin = resources.getDimensionPixelSize(R.dimen.code_padding)
            val menuPadding = resources.getDimensionPixelSize(R.dimen.command_menu_padding_vertical)
            val toolbarPadding = resources.getDimensionPixelSize(R.dimen.code_message_toolbar_padding_horizontal)
            dialog.root.isVisible = true

            // The menu x is the larger of the touch point plus margin and the selection midpoint.
            // It is then capped so the menu stays inside the viewer minus padding and the sticky
            // column. Example: touch x 100, margin 16, selection 40..400 gives max(116, 220) = 220
            // before the cap.
            val menuX = max(
                lootEventX + menuMargin,
                (startX + endX) / 2
            )
            dialog.root.x = min(
                menuX,
                lootEventX + binding.root.width - toolbarPadding - menuMargin - binding.stickyColumn.width
            )
            // The menu is placed above the selection start, but never higher than the touch point
            // plus margin.
            dialog.root.y = max(
                lootEventY + menuMargin,
                (startY - menuMargin - menuPadding)
            )

            dialog.labelText.setOnClickListener {
                binding.selectionMenuContainer.root.hide()
                // selectedLine is set before the copy callback so the callback can read the line
                // under the selection start. clearSelection afterwards unhighlights that line and
                // resets selectedLine to -1.
                selectedLine = hitTestLine(startX, startY)
                onCopyClickListener?.invoke()
                clearSelection()
            }
        }

        override fun onDragEnd() {
            // Re-normalizes after a drag, so start precedes end even if the handles crossed.
            val (start, end) = normalizeSelection(startX, startY, endX, endY)
            startX = start.first
            startY = start.second
            endX = end.first
            endY = end.second
        }

        override fun onSelectionChanged(x0: Float, y0: Float, x1: Float, y1: Float) {
            // Negative coordinates are clamped to 0 before hit testing, so a drag above or left of
            // the table still maps to a row.
            val (start, end) = normalizeSelection(max(x0, 0f), max(y0, 0f), max(x1, 0f), max(y1, 0f))
            startX = start.first
            startY = start.second
            endX = end.first
            endY = end.second
            binding.codeTableView.selectRange(start.first, start.second, end.first, end.second)
        }

        override fun onSelectionBounds(startX: Float, startY: Float, endX: Float, endY: Float) {
            val (start, end) = normalizeSelection(max(startX, 0f), max(startY, 0f), max(endX, 0f), max(endY, 0f))
            // Posted so the runnable runs on the table's message queue after the selection change
            // has been applied.
            binding.codeTableView.post(
                SelectionUpdateRunnable(1, this@CodeViewer, start, end)
            )
        }

        override fun onHandleMoved(lootEventX: Float, lootEventY: Float) {
            // Events inside the selection menu are ignored, so tapping the copy label does not
            // cancel the selection.
            if (with(CodeViewUtils) { binding.selectionMenuContainer.root.isPointInside(lootEventX, lootEventY) }) return

            onSelectionCancel()
            // Outside the menu, the event cancels the selection and acts as a click on the line
            // under the point.
            performLineClick(binding.codeTableView.hitTestLine(lootEventX, lootEventY).first)
        }

        override fun onSelectionCancel() {
            clearSelection()
        }

        override fun onTouchDown(lootEventX: Float, lootEventY: Float) {
            // The handle is centred horizontally on the touch point, at least handlePadding from
            // the left, and sits its own height above the touch. Example: touch x 50 with a 40 px
            // handle gives 30. Touch x 20 gives 0, which is raised to handlePadding.
            val startHandlerX = max(lootEventX - binding.leftHandle.measuredWidth / 2, handlePadding)
            val startHandlerY = max(lootEventY - binding.leftHandle.measuredHeight, 0f)

            val (start, end) = normalizeSelection(max(startX, 0f), max(startY, 0f), max(startHandlerX, 0f), max(startHandlerY, 0f))

            // Only the end point is updated here; the start keeps its previous value, and
            // onTouchUp sets it.
            endX = startHandlerX
            endY = startHandlerY
            binding.codeTableView.selectRange(start.first, start.second, end.first, end.second)
            // Called directly so the handle positions are refreshed together with the highlighted
            // range.
            onSelectionBounds(start.first, start.second, end.first, end.second)
        }

        override fun onTouchUp(lootEventX: Float, lootEventY: Float) {
            val startX = max(lootEventX - binding.leftHandle.measuredWidth / 2, handlePadding)
            val startY = max(lootEventY - binding.leftHandle.measuredHeight, 0f)

            val (start, end) = normalizeSelection(max(startX, 0f), max(startY, 0f), max(endX, 0f), max(endY, 0f))

            // Stores the raw, unnormalized start; only the values passed to selectRange are
            // normalized.
            this.startX = startX
            this.startY = startY

            binding.codeTableView.selectRange(start.first, start.second, end.first, end.second)
            onSelectionBounds(start.first, start.second, end.first, end.second)
        }

        private fun hitTestLine(x: Float, y: Float): Int {
            return binding.codeTableView.hitTestLine(x, y).first
        }

        /**
         * Makes sure line with lower index is always on top
         */
        private fun normalizeSelection(
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float
        ): Pair<Pair<Float, Float>, Pair<Float, Float>> {
            // hitTestLine returns a pair whose first element is the row index, as performLineClick
            // uses it. The positions are ordered by that index first and then by the second
            // element.
            val startPos = binding.codeTableView.hitTestLine(startX, startY)
            val endPos = binding.codeTableView.hitTestLine(endX, endY)

            val cmp = when {
                startPos.first < endPos.first -> -1
                startPos.first == endPos.first && startPos.second < endPos.second -> -1
                startPos.first == endPos.first && startPos.second == endPos.second -> 0
                else -> 1
            }
            // When both points resolve to the same position, they are swapped unless startX is
            // less than endX. For example, startX 50 and endX 30 swap, and equal x values also
            // swap.
            val shouldSwap = cmp > 0 || (cmp == 0 && !(startX < endX))

            val start = if (shouldSwap) Pair(endX, endY) else Pair(startX, startY)
            val end = if (shouldSwap) Pair(startX, startY) else Pair(endX, endY)
            return Pair(start, end)
        }
    }

    /**
     * The scroll target x comes from the horizontal offset of range.first in the row's line body,
     * and y is the row's top. Without a laid-out line body, x falls back to 0.
     */
    fun scrollToRange(position: Int, range: IntRange) {
        val child = binding.codeTableView.getChildAt(position)
        val textView = child?.findViewById<TextView>(R.id.line_body)
        val layout = textView?.layout

        val (scrollX, scrollY) = if (child != null && textView != null && layout != null) {
            layout.getPrimaryHorizontal(range.first).toInt() to child.top
        } else {
            0 to (child?.top ?: 0)
        }

        // Both scroll views get a posted scroll, so whichever one currently hosts the table
        // scrolls after pending layout passes.
        binding.codeTableView.post(
            ScrollToPairRunnable(
                this@CodeViewer,
                binding.tableScrollView,
                scrollX,
                scrollY,
                0
            )
        )
        binding.codeTableView.post(
            ScrollToPairRunnable(
                this@CodeViewer,
                binding.verticalTableScrollView,
                scrollX,
                scrollY,
                1
            )
        )
    }

    fun setBottomSpace(padding: Int) {
        // The value is applied as the code block container's height, not as padding.
        binding.codeBlockContainer.setHeight(padding)
    }

    fun setFullscreen(enabled: Boolean) {
        binding.codeTableView.fullscreen = enabled
    }

    fun clearSelection() {
        binding.codeTableView.children.forEach { row ->
            row.findViewById<TextView>(R.id.line_body)?.let { textView ->
                val spannable = textView.text.toSpannable()
                // Only CodeSelectionBgSpan spans are removed, so other spans such as syntax
                // colouring stay in place.
                spannable.getSpans(0, spannable.length, CodeSelectionBgSpan::class.java).forEach {
                    spannable.removeSpan(it)
                }
                // toSpannable can return a new object when the text is not already a
                // SpannableString, so the text is reassigned for the removal to show.
                textView.text = spannable
            }
        }
        binding.selectionMenuContainer.root.isVisible = false
        binding.leftHandle.isVisible = false
        binding.rightHandle.isVisible = false
        // Highlighting is undone last, using selectedLine, which unhighlightLine then resets to
        // -1.
        unhighlightLine(selectedLine)
    }

    fun highlightLine(lineIndex: Int) {
        binding.codeTableView.getChildAt(lineIndex)?.let { child ->
            val lineNumberText = child.findViewById<TextView>(R.id.line_number_right)
            lineNumberText?.let { text ->
                text.tag = text.background
                text.setBackgroundResource(R.drawable.select_line_bg)
                text.setTextColorRes(R.color.code_selected_line_text_color)
            }

            val codeLineText = child.findViewById<TextView>(R.id.line_body)
            codeLineText?.let { text ->
                text.setBackgroundColor(ContextCompat.getColor(text.context, R.color.select_line_counter))
                text.setTextColor(ContextCompat.getColor(text.context, R.color.code_selected_line_text_color))
            }
        }
        // The index is bounds-checked first because ViewGroup.get throws for an index outside its
        // children; the sticky column may also be empty in wrapped mode.
        if (lineIndex in 0 until binding.stickyColumn.childCount)
            (binding.stickyColumn[lineIndex] as? LinearLayout)?.let { lineNumberRow ->
                (lineNumberRow.getChildAt(lineNumberRow.childCount - 1) as? TextView)?.let { newTextView ->
                    newTextView.tag = newTextView.background
                    newTextView.setBackgroundResource(R.drawable.select_line_bg)
                    newTextView.setTextColorRes(R.color.code_selected_line_text_color)
                }
            }
        selectedLine = lineIndex
    }

    fun unhighlightLine(lineIndex: Int) {
        // A negative index means no line is highlighted, so there is nothing to restore.
        if (lineIndex < 0) return

        binding.codeTableView.getChildAt(lineIndex)?.let { child ->
            val lineNumberText = child.findViewById<TextView>(R.id.line_number_right)
            lineNumberText?.let { text ->
                text.background = (text.tag as? Drawable)
                text.setTextColorRes(R.color.text_color_primary)
            }

            val codeLineText = child.findViewById<TextView>(R.id.line_body)
            codeLineText?.let { text ->
                text.background = null
                text.setTextColor(ContextCompat.getColor(text.context, R.color.editor_gutter_color))
            }
        }

        if (lineIndex in 0 until binding.stickyColumn.childCount)
            (binding.stickyColumn[lineIndex] as? LinearLayout)?.let { lineNumberRow ->
                (lineNumberRow.getChildAt(lineNumberRow.childCount - 1) as? TextView)?.let { newTextView ->
                    newTextView.background = (newTextView.tag as? Drawable)
                    newTextView.setTextColorRes(R.color.text_color_primary)
                }
            }

        selectedLine = -1
    }

    internal var onCopyClickListener: (() -> Unit)? = null
    private var onLineClickListener: ((Int) -> Unit)? = null

    fun setOnCopyClickListener(listener: () -> Unit) {
        onCopyClickListener = listener
    }

    fun setOnLineClickListener(listener: (Int) -> Unit) {
        onLineClickListener = listener
    }

    private fun performLineClick(lineNumber: Int) {
        // The row's foreground ripple is moved to the top-left hotspot before the press, and the
        // callback runs even when no row exists at that index.
        binding.codeTableView.getChildAt(lineNumber)?.apply {
            val backgroundDrawable = foreground
            if (backgroundDrawable is RippleDrawable) {
                // This will map touch input to the part of the drawable where the ripple should appear.
                backgroundDrawable.setHotspot(0f, 0f)
            }
            // Toggling the pressed state on and off makes the row's state drawable play its press
            // feedback.
            isPressed = true
            isPressed = false
        }
        onLineClickListener?.invoke(lineNumber)
    }

    companion object {
        const val DEFAULT_LINE_INDEX = 0

        /**
         * Returns the scroll position (scrollX, scrollY) for the point ([x], [y]): on each axis the current
         * scroll value is kept when the point already lies within the visible area reduced by a padding,
         * otherwise the point's coordinate is returned.
         */
        fun FrameLayout.preserveScroll(x: Int, y: Int): Pair<Int, Int> {
            // Example: scrollY 100, height 500 and padding 50 give a visible range of 100..550. A
            // y of 300 keeps 100, while a y of 600 returns 600.
            val minScrollY = this.scrollY
            val minScrollX = this.scrollX

            val padding = resources.getDimensionPixelSize(R.dimen.code_scroll_padding)

            val visibleTop = scrollY
            val visibleBottom = scrollY + measuredHeight - padding
            val visibleLeft = scrollX
            val visibleRight = scrollX + measuredWidth - padding

            val adjustedY = if (y in visibleTop..visibleBottom) minScrollY else y
            val adjustedX = if (x in visibleLeft..visibleRight) minScrollX else x

            return Pair(adjustedX, adjustedY)
        }
    }
}
