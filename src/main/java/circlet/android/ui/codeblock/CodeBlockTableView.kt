/*
 * Renders a list of code lines as a vertical stack of rows inflated from item_codeline, each with
 * optional old and new line numbers, a prefix strip and a text body. applyCodeLines rebinds the
 * existing rows in place when their count matches. Otherwise it clears the rows and builds new
 * ones in chunks of 30, posting each later chunk through ChunkRenderTask; pendingRender keeps the
 * posted task so the next call can cancel it. A selection lives only as CodeSelectionBgSpan spans
 * in each row's body text: selectRange maps touch coordinates to rows and offsets and places the
 * spans, and getSelectedText reads them back.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import circlet.android.runtime.widgets.setTextColorRes
import com.jetbrains.space.R
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class CodeBlockTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)

    /**
     * When true, applyCodeLines shows every line instead of truncating to the preview limit.
     */
    var fullscreen: Boolean = false
    /**
     * Task currently posted for the next chunk, or null; run() clears it and applyCodeLines
     * cancels it.
     */
    private var pendingRender: ChunkRenderTask? = null

    internal class ChunkRenderTask(
        private val view: CodeBlockTableView,
        private val finishedIndex: Int,
        private val chunks: List<List<CodeLine>>,
        private val textSize: Int,
        private val lnParams: LineNumberParams,
        private val totalLineCount: Int,
        private val onComplete: () -> Unit
    ) : Runnable {
        override fun run() {
            // Cleared before addRowsChunk runs, because that call may store the task for the
            // following chunk here; clearing it afterwards would lose that task, and
            // applyCodeLines could no longer cancel it.
            view.pendingRender = null
            view.addRowsChunk(
                finishedIndex + 1,
                chunks,
                textSize,
                lnParams,
                totalLineCount,
                onComplete
            )
        }
    }

    init {
        orientation = VERTICAL
        // background for parent grid (visible under paddings)
        setBackgroundColor(ContextCompat.getColor(context, R.color.code_block_background))
    }

    /**
     * onComplete fires once every expected row is bound, either synchronously or after the last
     * posted chunk.
     */
    fun applyCodeLines(
        lines: List<CodeLine>,
        maxLinesCount: Int?,
        textSize: Int,
        lineNumbersParams: LineNumberParams,
        intelliJTheme: Boolean = false,
        onComplete: () -> Unit = {}
    ) {
        // The limit never drops below 15: null or 10 gives 15, while 40 gives 40.
        val linesCount = max(maxLinesCount ?: MAX_CODE_PREVIEW_LINES, MAX_CODE_PREVIEW_LINES)
        // Cancels a chunk still queued from an earlier call, so stale rows are not appended after
        // the new ones.
        removeCallbacks(pendingRender)
        pendingRender = null
        if (lines.isEmpty()) {
        }

        // Example: 100 lines, a limit of 15 and fullscreen off give the first 15 lines.
        val expectedLines = if (fullscreen || lines.size <= linesCount) lines else lines.subList(0, linesCount)

        // Rows are reused only when their count already matches; passing intelliJTheme = true
        // always forces a full rebuild.
        if (childCount != expectedLines.size || intelliJTheme) {
            removeAllViews()

            // Example: 75 lines split into chunks of 30, 30 and 15; the first chunk is added now
            // and the others are posted one after another.
            addRowsChunk(0, expectedLines.chunked(30), textSize, lineNumbersParams, expectedLines.size, onComplete)
        } else {
            // Rebinding by index assumes that every child is a row inflated from item_codeline.
            expectedLines.forEachIndexed { i, _ ->
                bindLine(expectedLines[i], getChildAt(i) as ViewGroup, textSize, lineNumbersParams)
            }

            onComplete()
        }
    }

    /**
     * Adds the rows of chunk i, fires onComplete when the row count reaches totalLineCount, then
     * posts chunk i + 1 if it exists.
     */
    private fun addRowsChunk(
        i: Int,
        chunks: List<List<CodeLine>>,
        textSize: Int,
        lnParams: LineNumberParams,
        totalLineCount: Int,
        onComplete: () -> Unit
    ) {
        // An empty chunk list (no lines) or an index past the end adds nothing but still calls
        // onComplete.
        if (chunks.isNotEmpty() && i < chunks.size) {
            val codeLineViewLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            chunks[i].forEach { line ->
                val rowView = inflater.inflate(R.layout.item_codeline, null) as ViewGroup

                addView(rowView, codeLineViewLayoutParams)

                bindLine(line, rowView, textSize, lnParams)
            }

            // removeAllViews ran before chunk 0, so the child count reaches the total only after
            // the last chunk.
            if (childCount == totalLineCount) {
                onComplete()
            }

            // True while at least one chunk remains after i.
            if ((0 .. chunks.size -1).contains(i + 1)) {
                pendingRender = ChunkRenderTask(this, i, chunks, textSize, lnParams, totalLineCount, onComplete)
                // Each further chunk waits ANIMATED_CODE_DELAY_MS, so rows appear progressively
                // instead of in one long pass.
                postDelayed(pendingRender, ANIMATED_CODE_DELAY_MS)
            }
        } else {
            onComplete()
        }
    }

    /**
     * Takes a point in parent coordinates (it subtracts this view's left and top) and returns the
     * x of the nearest character boundary and the y of that wrapped line's baseline; it returns
     * the input unchanged when no row or text layout is found.
     */
    fun mapToTextPosition(
        xyPosition: Pair<Float, Float>,
        expandTillSpace: Boolean = false
    ): Pair<Float, Float> {
        val (x, y) = xyPosition
        val childView = CodeViewUtils.findChildAt(this, x, y) ?: return xyPosition
        val textView = childView.findViewById<TextView>(R.id.line_body)
        val layout = textView?.layout ?: return xyPosition

        val line = layout.getLineForVertical(y.toInt() - childView.top - top)
        // expandTillSpace moves the offset one character to the right.
        val offset =
            layout.getOffsetForHorizontal(line, x - childView.left - left) + (if (expandTillSpace) 1 else 0)

        val offsetMin = max(offset, 0)
        // Clamps the offset to the range from 0 to the end of the wrapped line.
        val offsetMax = min(offsetMin, layout.getLineEnd(line))

        // At the end of the line with expandTillSpace, x becomes the full line width rather than a
        // character's position.
        val xRes =
            childView.left + left + if (expandTillSpace && offsetMax == layout.getLineEnd(line)) layout.getLineWidth(
                line
            )
            else layout.getPrimaryHorizontal(offsetMax)
        val yRes = childView.top + top + layout.getLineBaseline(line)

        return xRes to yRes.toFloat()
    }

    /**
     * Returns the row index and the index of the wrapped line inside that row; the second value is
     * 0 when no row or layout is found.
     */
    fun hitTestLine(x: Float, y: Float): Pair<Int, Int> {
        val childView = CodeViewUtils.findChildAt(this, x, y)
        val pos = indexOfChild(childView)
        if (childView == null) return pos to 0

        val textView = childView.findViewById<TextView>(R.id.line_body)
        val layout = textView?.layout ?: return pos to 0

        val line = layout.getLineForVertical(y.toInt() - childView.top - top)
        return pos to line
    }

    /**
     * Visual update of current selected range if necessary (layout reused and discarded views)
     */
    fun selectRange(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        // Both endpoints must hit a row; otherwise the existing selection is left untouched.
        val startChild = CodeViewUtils.findChildAt(this, fromX, fromY)
        val startIdx = startChild?.let { indexOfChild(it) }

        val endChild = CodeViewUtils.findChildAt(this, toX, toY)
        val endIdx = endChild?.let { indexOfChild(it) }

        if (startIdx == null || endIdx == null) {
            return
        }
        (0 until childCount)
            .filter { it < startIdx || it > endIdx }
            .forEach {
                val child = getChildAt(it)
                val textView = child.findViewById<TextView>(R.id.line_body)
                if (textView != null) {
                    val sString = SpannableString.valueOf(textView.text)
                    sString.getSpans(0, sString.length, CodeSelectionBgSpan::class.java)
                        .forEach(sString::removeSpan)
                    textView.text = sString
                }
            }


        for (idx in startIdx..endIdx) {
            val child = getChildAt(idx)
            val textView = child.findViewById<TextView>(R.id.line_body)
            val text = textView?.text
            if (textView != null && text != null) {
                val sString = SpannableString.valueOf(text)
                val layout = textView.layout ?: continue
                // Rows between the ends are selected whole; the start row runs from the touch
                // point to its end; the end row runs from 0 to the touch point; a single row runs
                // between both points.
                val (s, e) = if (idx != startIdx && idx != endIdx) {
                    0 to text.length
                } else if (idx == startIdx && idx == endIdx) {
                    // The start moves back one character and is clamped at 0, so a touch at offset
                    // 0 still gives 0.
                    val s = layout.getOffsetForHorizontal(
                        layout.getLineForVertical(fromY.toInt() - child.top - textView.top),
                        fromX - child.left - textView.left
                    ) - 1
                    val e = layout.getOffsetForHorizontal(
                        layout.getLineForVertical(toY.toInt() - child.top - textView.top),
                        toX - child.left - textView.left
                    )
                    s.coerceAtLeast(0) to e
                } else if (idx == startIdx) {
                    val s = layout.getOffsetForHorizontal(
                        layout.getLineForVertical(fromY.toInt() - child.top - textView.top),
                        fromX - child.left - textView.left
                    ) - 1
                    val e = text.length
                    s.coerceAtLeast(0) to e
                } else {
                    val s = 0
                    val e = layout.getOffsetForHorizontal(
                        layout.getLineForVertical(toY.toInt() - child.top - textView.top),
                        toX - child.left - textView.left
                    )
                    s to e
                }
                // Skips the update when a span with exactly these bounds already exists, which
                // avoids resetting the text on every move.
                val needApply = sString.getSpans(0, sString.length, CodeSelectionBgSpan::class.java)
                    .none { span -> sString.getSpanStart(span) == s && sString.getSpanEnd(span) == e }

                if (needApply) {
                    sString.getSpans(0, sString.length, CodeSelectionBgSpan::class.java)
                        .forEach(sString::removeSpan)
                    // min and max keep the span valid when the end lies before the start, as in a
                    // right-to-left drag on one row.
                    sString.setSpan(
                        CodeSelectionBgSpan(textView.context),
                        min(s, e),
                        max(s, e),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textView.text = sString
                }
            }
        }
    }

    /**
     * Joins the first selection span of each row in row order, each followed by a newline; with no
     * selection the result is empty.
     */
    fun getSelectedText(): String {
        val selectedText = StringBuilder()
        children.forEach {
            val textView = it.findViewById<TextView?>(R.id.line_body) ?: return@forEach
            val sString = SpannableString.valueOf(textView.text)
            val selectionSpans = sString.getSpans(0, sString.length, CodeSelectionBgSpan::class.java)
            if (selectionSpans.isNotEmpty()) {
                val span = selectionSpans.first()
                val subText = sString.subSequence(sString.getSpanStart(span), sString.getSpanEnd(span))
                selectedText.append(subText.toString()).append('\n')
            }
        }
        return selectedText.toString()
    }

    companion object {
        private const val ANIMATED_CODE_DELAY_MS = 10L
        /**
         * Lower bound for the number of lines shown outside fullscreen.
         */
        private const val MAX_CODE_PREVIEW_LINES = 15

        /**
         * Synchronously measure max text size for every line in [linesText] and return max value.
         * @return max size in pixels
         **/
        @JvmStatic
        fun measureMaxTextWidth(textSize: Int, context: Context, linesText: List<String?>): Int {
            // Picks the line with the most characters and measures only that one; null entries
            // count as length 0, and an empty list measures an empty string.
            val maxLine = linesText.maxByOrNull { it?.length ?: 0 }.orEmpty()

            val paint: TextPaint = TextPaint().apply {
                isAntiAlias = true
                // textSize is treated as sp: 14 with a scaledDensity of 2 gives 28 px.
                this.textSize = textSize * context.getResources().getDisplayMetrics().scaledDensity
                color = Color.TRANSPARENT
                typeface = ResourcesCompat.getFont(context, R.font.roboto)

            }
            return ceil(paint.measureText(maxLine))
                .toInt()
        }

        internal fun bindLine(
            line: CodeLine,
            root: ViewGroup,
            textSize: Int,
            lineNumbersParams: LineNumberParams
        ) {
            // Disabled line numbers hide both number views instead of leaving old values in them.
            if (lineNumbersParams.enabled) {
                bindLineNumbers(
                    root,
                    line,
                    textSize,
                    lineNumbersParams.measuredOldLine,
                    lineNumbersParams.measuredNewLine,
                    lineNumbersParams.linePadding
                )
            } else {
                root.findViewById<TextView?>(R.id.line_number_left)?.isVisible = false
                root.findViewById<TextView?>(R.id.line_number_right)?.isVisible = false
            }

            val lineBodyView = root.findViewById<TextView>(R.id.line_body)
            lineBodyView.text = line.body.text
            lineBodyView.setTextSize(textSize.toFloat())

            val prefixView = root.findViewById<View>(R.id.line_prefix)
            // Resets the background first, because reused rows would otherwise keep the colors of
            // the line bound before.
            prefixView.background = null
            line.body.bg?.let { prefixView.setBackgroundColor(it) }
            val counter = line.counter
            // A colored counter on an expanded discussion replaces the plain prefix color with a
            // discussion marker drawn over that color, or over the default background.
            if (counter?.bg != null && !line.discussionCollapsed) {
                prefixView.background = DiscussionLineDrawable(
                    prefixView.context,
                    color = counter.bg,
                    backgroundColor = line.body.bg
                        ?: ContextCompat.getColor(prefixView.context, R.color.default_background_color)
                )
            }
        }

        internal fun bindLineNumbers(
            root: ViewGroup,
            line: CodeLine,
            textSize: Int,
            measuredCharOldLine: Int,
            measuredCharNewLine: Int,
            linePadding: Int
        ) {
            val lnOld = root.findViewById<TextView?>(R.id.line_number_left)
            if (lnOld != null) {
                val text = line.oldLineNum
                lnOld.text = text?.text
                lnOld.background = null
                text?.bg?.let {
                    lnOld.setBackgroundColor(it)
                }
                lnOld.setTextSize(textSize.toFloat())
                lnOld.isVisible = text != null
                // The width is the measured character width plus the padding, so the number
                // columns line up across rows.
                lnOld.width = measuredCharOldLine + linePadding
            }

            val lnNew = root.findViewById<TextView?>(R.id.line_number_right)
            if (lnNew != null) {
                val customCounter = line.counter
                val newText = line.newLineNum

                // A discussion counter's text takes precedence over the new line number.
                lnNew.text = customCounter?.text ?: newText?.text
                lnNew.background = null
                newText?.bg?.let {
                    lnNew.setBackgroundColor(it)
                }
                if (customCounter != null && customCounter.bg != null) {
                    lnNew.background = DiscussionCounterDrawable(
                        lnNew.context,
                        color = customCounter.bg,
                        backgroundColor = newText?.bg
                            ?: ContextCompat.getColor(
                                lnNew.context,
                                R.color.default_background_color
                            ),
                        bottomOffset = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            (textSize + 3).toFloat(),
                            Resources.getSystem().displayMetrics
                        ),
                        closed = line.discussionCollapsed
                    )
                }
                // Rows with a counter get bright, bottom-centered text with no end padding; other
                // rows get top-end alignment with the standard padding.
                lnNew.setTextColorRes(if (customCounter != null) R.color.text_bright else R.color.summary_info_fg)
                lnNew.gravity =
                    if (customCounter != null) (Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL) else (Gravity.TOP or Gravity.END)
                lnNew.setPaddingRelative(
                    lnNew.paddingStart,
                    lnNew.paddingTop,
                    if (customCounter != null) 0 else lnNew.resources.getDimensionPixelSize(R.dimen.line_number_padding_right),
                    lnNew.paddingBottom
                )
                lnNew.setTextSize(textSize.toFloat())
                lnNew.isVisible = true
                lnNew.width = measuredCharNewLine + linePadding
            }

        }
    }
}
