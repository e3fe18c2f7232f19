/*
 * Hosts a menu panel inside a bottom-sheet dialog and lets the user drag, fling and snap that
 * panel vertically. Touches are first read in onInterceptTouchEvent, which records where the
 * gesture started, decides between a horizontal and a vertical gesture, and drags the panel
 * through dragMenu. Both touch paths end in handleTouchUp, which settles the panel according to
 * the current Mode and the swipe direction, or closes the sheet through onItemsChanged. Snap
 * targets come from Meta layout values (top, bottom, height) that MeasureItemsListener fills after
 * layout. Call setAdapter before setItems, because setItems and every divider lookup read
 * adapter.metas.
 */
package circlet.android.ui.bottomSheet

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.util.AndroidRuntimeException
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.forEachViewOfType
import circlet.android.runtime.utils.setEditable
import circlet.android.runtime.utils.showKeyboard
import circlet.android.ui.chat.utils.MenuItem
import com.google.android.material.textfield.TextInputEditText
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewMenuHeaderBinding
import kotlin.math.abs

class BottomSheetView(context: Context, val dialog: BottomSheetDialog, val dismiss: () -> Unit) : FrameLayout(context) {
    companion object {
        /**
         * Animates the panel to y with no end action.
         */
        fun animateMenuTo(view: BottomSheetView, y: Float) {
            view.animateMenuView(y) {}
        }

        /**
         * Animates the panel to y = 0, the top of the sheet.
         */
        fun expandToFullScreen(view: BottomSheetView) {
            view.animateToTop {}
        }
    }

    val menuView = MenuView(context)
    /**
     * Added after menuView in setItems, so this 10dp strip is drawn over the panel's lower edge.
     */
    val bottomShade = View(context).apply { setBackgroundResource(R.drawable.chat_menu_bottom_shade) }
    /**
     * Its velocity starts each fling, and its detected direction and velocity type choose where a
     * released panel goes.
     */
    val swipeDetector = SwipeDetector(context)

    /**
     * Kept so that a new ACTION_DOWN in onTouchEvent can cancel a fling that is still running.
     */
    private var flingAnimation: FlingAnimation? = null

    /**
     * Picks the stepped divider or bottom-padding entry whose bottom edge on screen is closest to
     * the sheet's bottom edge. The list is filtered a second time with the same predicate, so the
     * index found by the fold refers to the same entry.
     */
    private fun getClosestDivider(): Meta {
        val height = height

        return adapter.metas
                .filter { (it.item is MenuItem.Divider && it.item.stepped) || it.item is MenuItem.BottomPadding }
                .map { abs((menuView.y + it.bottom) - height) }
                .foldIndexed(Pair(-1, Float.MAX_VALUE)) { i, res, distance -> if (distance < res.second) Pair(i, distance) else res }
                .let { adapter.metas.filter { (it.item is MenuItem.Divider && it.item.stepped) || it.item is MenuItem.BottomPadding }[it.first] }
    }

    /**
     * The scan runs top to bottom, so the first entry returned is the highest match.
     */
    private fun getFirstInvisibleDivider() =
            adapter.metas
                    .filter { (it.item is MenuItem.Divider && it.item.stepped) || it.item is MenuItem.BottomPadding }
                    .firstOrNull { !isDividerVisible(it) }

    /**
     * Same search as the non-reversed version, but scanning from the last entry upward.
     */
    private fun getFirstInvisibleDividerReversed() =
            adapter.metas
                    .reversed()
                    .filter { (it.item is MenuItem.Divider && it.item.stepped) || it.item is MenuItem.BottomPadding }
                    .firstOrNull { !isDividerVisible(it) }

    private fun getFirstVisibleDivider() =
            adapter.metas
                    .filter { (it.item is MenuItem.Divider && it.item.stepped) || it.item is MenuItem.BottomPadding }
                    .firstOrNull { isDividerVisible(it) }

    private fun getFirstVisibleDividerReversed() =
            adapter.metas
                    .reversed()
                    .filter { (it.item is MenuItem.Divider && it.item.stepped) || it.item is MenuItem.BottomPadding }
                    .firstOrNull { isDividerVisible(it) }

    /**
     * Pairs a menu item with its view and holds layout values, which stay at -1 until
     * MeasureItemsListener fills them. Two Metas are equal only when both their item and their
     * view are equal.
     */
    class Meta(val item: MenuItem, val view: View) {
        var next: Meta? = null
        var height = -1f
        /**
         * top and bottom are measured from the panel's own top edge, not from the sheet.
         */
        var top = -1f
        var bottom = -1f
        /**
         * Used as an index into adapter.metas by nextItemOf, so it must match the entry's place in
         * that list.
         */
        var position = -1

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Meta) return false

            if (item != other.item) return false
            if (view != other.view) return false

            return true
        }

        override fun hashCode(): Int {
            var result = item.hashCode()
            result = 31 * result + view.hashCode()
            return result
        }

        override fun toString(): String {
            return "Meta(item=$item, view=$view)"
        }
    }


    /**
     * Must be set through setAdapter before setItems or any touch handling, since every lookup
     * reads adapter.metas.
     */
    internal lateinit var adapter: BottomSheetAdapter

    /**
     * While true, dragMenu ignores finger moves; ACTION_DOWN resets it.
     */
    var flinging = false
    private var isHorizontalScroll = false
    private var isVerticalScroll = false
    private var hasMoved = false

    /**
     * initialMenuY and downY anchor a drag: the panel moves by how far the finger has travelled
     * since downY, starting from initialMenuY.
     */
    var initialMenuY = 0f
    var downX = 0f

    var downY = 0f
    /**
     * True when the gesture started below the panel's top edge; a release that began above it
     * closes the sheet.
     */
    private var isTouchOnMenu = false
    /**
     * When false, both touch overrides fall back to the FrameLayout behaviour and the sheet does
     * not drag.
     */
    private var scrollEnabled = true
    /**
     * True when ACTION_DOWN fell inside any NestedRecyclerView, so list scrolling and panel
     * dragging have to hand over to each other.
     */
    var touchInsideList = false


    /**
     * WRAP_CONTENT and FREE_SCROLL settle either fully shown or closed, STEPPED settles on stepped
     * dividers, and HALF_OR_FULL_SCREEN settles at the top, at half height, or closes.
     */
    enum class Mode {
        WRAP_CONTENT,
        STEPPED,
        HALF_OR_FULL_SCREEN,
        FREE_SCROLL
    }

    init {
        menuView.viewTreeObserver.addOnDrawListener(BottomSheetDrawListener(this))
    }


    /**
     * setItems switches this to STEPPED when the items contain a stepped divider, and
     * MeasureItemsListener may turn it back to WRAP_CONTENT.
     */
    internal var mode = Mode.WRAP_CONTENT

    /**
     * threshold is used as the fling friction. The start velocity comes from the swipe detector.
     */
    fun flingMenuTo(endY: Float, threshold: Float) {
        // Exits when the panel is already at the target, so no fling starts and flinging stays
        // unchanged.
        if (endY == menuView.y) {
            return
        }

        val startY = menuView.y
        flingAnimation = FlingAnimation(menuView, DynamicAnimation.Y).apply {
            setStartVelocity(swipeDetector.velocityYPerSecond)
            setStartValue(startY)
            setFriction(threshold)
            addEndListener(BottomSheetAnimationEndListener(this@BottomSheetView))
            // The min and max values clamp the fling between startY and endY, so a fast swipe
            // stops at endY instead of overshooting it. For example, startY 1500 and endY 900 give
            // the range 900..1500.
            setMinValue(startY.coerceAtMost(endY))
            setMaxValue(startY.coerceAtLeast(endY))
            start()
        }
        flinging = true
    }

    /**
     * Flings so that the item's bottom edge, plus half of the next item, lines up with the sheet's
     * bottom edge. For example, a sheet height of 2000, a bottom of 600 and a next item 100 tall
     * give y = 2000 - 600 - 50 = 1350. The last item has no next item, so its offset is 0.
     */
    fun scrollToItem(it: Meta) {
        val bottomOffset = if (it.position < adapter.metas.size - 1) (nextItemOf(it)).height / 2 else 0f
        flingMenuTo(height - it.bottom - bottomOffset, 1f)
    }

    fun animateMenuView(endY: Float, endAction: () -> Unit) {
        menuView.animate().y(endY)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction(EndActionRunnable(endAction))
                .start()
    }

    /**
     * Settles the panel after a release that was not classed as an up or down swipe.
     */
    fun snapToNearest() {
        when (mode) {
            Mode.FREE_SCROLL, Mode.WRAP_CONTENT -> {
                // A panel taller than the sheet is left wherever the drag ended.
                if (menuView.height > height) {
                    return
                }
                // moveUp means more than half of the panel is hidden, and moveNearest means less
                // than 60dp of it shows. If either holds, the sheet closes; otherwise the panel
                // returns to fully shown. For example, with a sheet 2000 tall, a panel 800 tall
                // and y = 1300, neither holds, so the panel animates to 1200.
                val moveUp = menuView.y > (height - menuView.height / 2)
                val moveNearest = menuView.y > (height - 60.dpToPx().toInt())
                if (!moveUp && !moveNearest) {
                    animateMenuTo(this, height.toFloat() - menuView.height)
                } else {
                    onItemsChanged()
                }
            }
            Mode.HALF_OR_FULL_SCREEN -> {
                // With a height of 2000 the quarter is 500: a y of 300 snaps to 0, a y of 1200
                // snaps to 1000, and a y of 1600 closes the sheet. A y of exactly 0 matches no
                // branch, so the panel stays put.
                val quarterHeight = height / 4
                when {
                    menuView.y < 0 -> return
                    menuView.y > 0 && menuView.y <= quarterHeight -> animateMenuTo(this, 0f)
                    menuView.y > quarterHeight && menuView.y <= 2 * quarterHeight ||
                            (menuView.y > 2 * quarterHeight && menuView.y <= 3 * quarterHeight) -> animateMenuTo(this, height / 2f)
                    menuView.y > 3 * quarterHeight -> {
                        onItemsChanged()
                    }
                }
            }
            Mode.STEPPED -> {
                val scrollTo = getClosestDivider()
                // Closes the sheet when the part of the panel now showing is smaller than the
                // distance to the nearest divider's top. Otherwise the panel animates to the same
                // target that scrollToItem uses.
                if (abs(height - menuView.y) < abs(height - menuView.y - scrollTo.top)) {
                    onItemsChanged()
                } else {
                    val bottomOffset = if (scrollTo.position < adapter.metas.size - 1) (nextItemOf(scrollTo)).height / 2 else 0f
                    animateMenuView(height - scrollTo.bottom - bottomOffset) {}
                }
            }
        }
    }

    /**
     * The sheet and its nested lists take turns: when the sheet may drag, the lists' own scrolling
     * is switched off, and when the sheet may not, it is switched on.
     */
    fun enableScroll(value: Boolean) {
        scrollEnabled = value
        forEachViewOfType<NestedRecyclerView>(this) { it.enableScroll = !value }
    }

    /**
     * Runs endAction at once when the panel is already at the top; otherwise it runs after the
     * animation.
     */
    fun animateToTop(endAction: () -> Unit) {
        if (menuView.y == 0f) {
            endAction()
        } else animateMenuView(0f) {
            endAction()
        }
    }

    /**
     * Moves the panel by the finger's travel since downY. For example, with initialMenuY 1000,
     * downY 500 and event.y 700, moveTo is 1200.
     */
    fun dragMenu(event: MotionEvent) {
        if (!isTouchOnMenu || !isVerticalScroll || flinging) return
        hasMoved = true
        var moveTo = initialMenuY + ((downY - event.y) * -1)
        // Going above the sheet's top edge: inside a list, the panel is pinned at 0 and scrolling
        // passes to the lists. Otherwise only a panel taller than the sheet may move there.
        if (moveTo < 0) {
            if (touchInsideList) {
                menuView.y = 0f
                forEachViewOfType<NestedRecyclerView>(this) { it.enableScroll = true }
                return
            }
            if (menuView.height <= height) return
        } else {
            // Dragging down from inside a list moves the panel only once the list shows its first
            // item fully. If several lists are visited, the last one decides.
            if (touchInsideList) {
                var scrolledToTop = false
                forEachViewOfType<NestedRecyclerView>(this) {
                    val manager = it.layoutManager as LinearLayoutManager
                    scrolledToTop = manager.itemCount == 0 ||
                            manager.findFirstCompletelyVisibleItemPosition() == 0
                }

                if (!scrolledToTop) {
                    return
                }

                // On the first move that hands over from list to panel, the anchors are reset to
                // the current position. This makes moveTo equal the current y, so the panel does
                // not jump by the distance the list already scrolled.
                forEachViewOfType<NestedRecyclerView>(this) {
                    if (it.enableScroll) {
                        downY = event.y
                        initialMenuY = menuView.y
                        // Recalculate
                        moveTo = initialMenuY + ((downY - event.y) * -1)
                        it.enableScroll = false
                    }
                }
            } else {
                // A menu shorter than the sheet is not dragged above its content
                if (menuView.contentHeight < height && (moveTo <= 0 || moveTo < height - menuView.contentHeight)) return
            }
        }
        menuView.y = moveTo
    }

    /**
     * touching is true only when the detector reported a gesture during a vertical drag. It
     * returns false only for an upward or downward swipe in HALF_OR_FULL_SCREEN with the panel
     * already at or above the top, which lets onInterceptTouchEvent leave the event to the
     * children.
     */
    fun handleTouchUp(touching: Boolean, event: MotionEvent): Boolean {
        // Undoes the locks that a vertical drag set in onInterceptTouchEvent.
        setViewPagerEnabled(true)
        isHorizontalScroll = false
        isVerticalScroll = false
        touchInsideList = false
        if (isTouchOnMenu) {
            // A release with no detected gesture and no drag changes nothing.
            if (touching || hasMoved) {
                menuView.clearAnimation()
                if (touching && swipeDetector.detectedDirection == SwipeDetector.Direction.UP) {
                    when (mode) {
                        Mode.STEPPED -> {
                            // Finds the lowest divider that is fully visible. The panel then moves
                            // on to the next stepped divider after that divider's following item,
                            // or to the bottom padding when there is none.
                            val lastVisible = getFirstVisibleDividerReversed()

                            val toScrollTo = lastVisible?.next
                            if (lastVisible == null || lastVisible.item !is MenuItem.Divider || toScrollTo == null) {
                                // If the lowest visible entry is the bottom padding, the panel is
                                // already at its end and is aligned to it.
                                if (lastVisible != null && lastVisible.item is MenuItem.BottomPadding) {
                                    scrollToItem(lastVisible)
                                    return true
                                }

                                if (lastVisible == null)
                                    Log.e("BottomSheetView", "animateUp: lastVisible: null. Check what items are passed to BottomSheetView")
                                else
                                    scrollToItem(adapter.metas.first { it.item is MenuItem.BottomPadding })
                                return true
                            }
                            val meta = generateSequence(toScrollTo.next) { it.next }.firstOrNull { it.item is MenuItem.Divider && it.item.stepped }
                            if (meta != null) {
                                scrollToItem(meta)
                            } else {
                                scrollToItem(adapter.metas.first { it.item is MenuItem.BottomPadding })
                            }
                        }
                        Mode.FREE_SCROLL -> {
                            flingMenuTo(height.toFloat() - menuView.height, 1.1f)
                        }
                        Mode.HALF_OR_FULL_SCREEN -> {
                            if (menuView.y > 0) {
                                flingMenuTo(0f, 1.1f)
                            } else return false
                        }
                        else -> {
                            // An upward swipe settles the menu back to fully shown; it never
                            // closes it.
                            animateMenuTo(this, height.toFloat() - menuView.height)
                        }
                    }
                    return true
                } else if (touching && swipeDetector.detectedDirection == SwipeDetector.Direction.DOWN) {
                    // A fast downward swipe always closes the sheet through the onItemsChanged
                    // call after the when block.
                    val fast = swipeDetector.getVelocityType() == SwipeDetector.VelocityType.FAST
                    when (mode) {
                        Mode.STEPPED -> {
                            // A slow swipe in stepped mode settles on the highest visible divider;
                            // if none is visible, the sheet closes.
                            if (swipeDetector.getVelocityType() != SwipeDetector.VelocityType.FAST) {
                                val scrollTo = getFirstVisibleDivider()
                                if (scrollTo != null) {
                                    scrollToItem(scrollTo)
                                    return true
                                }
                            }
                        }
                        Mode.HALF_OR_FULL_SCREEN -> {
                            if (menuView.y > 0) {
                                // Below the top, a slow swipe that ends above the middle settles
                                // at half height; anything else closes the sheet.
                                val moveToClose = menuView.y >= height / 2
                                if (!fast && !moveToClose) {
                                    flingMenuTo(height / 2f, 1.1f)
                                    return true
                                }
                            } else return false
                        }
                        Mode.FREE_SCROLL, Mode.WRAP_CONTENT -> {
                            // A slow swipe that ends above two thirds of the sheet height leaves
                            // 100dp of the panel showing. For example, with a height of 2000, a y
                            // below 1332 flings the panel to 2000 - 100dp.
                            val moveToClose = menuView.y >= (height / 3 * 2)
                            if (!fast && !moveToClose) {
                                flingMenuTo(height - 100.dpToPx(), 1.1f)
                                return true
                            }
                        }
                    }
                    onItemsChanged()
                    return true
                } else if (!touching && event.y.toInt() == downY.toInt()) {
                    return true
                }

                snapToNearest()

            }
        } else {
            // A gesture that started above the panel, on the dimmed area, closes the sheet.
            onItemsChanged()
        }
        return true
    }

    /**
     * An entry counts as visible only when both its top and bottom, shifted by the panel's y and
     * headerShift, lie above the sheet's bottom edge.
     */
    fun isDividerVisible(item: Meta) = with(menuView) {
        item.top + y + headerShift < this@BottomSheetView.height &&
                item.bottom + y + headerShift < this@BottomSheetView.height
    }

    /**
     * Requires an entry after item in the list; callers check position < metas.size - 1 first.
     */
    fun nextItemOf(item: Meta) = adapter.metas[item.position + 1]

    /**
     * Tracks every gesture before the children see it, so the sheet can drag the panel while lists
     * and pagers still get their events.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!scrollEnabled) return super.onInterceptTouchEvent(event)
        // The detector reads every event so that its direction and velocity are ready at release.
        val touching = swipeDetector.detector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            isTouchOnMenu = event.y > menuView.y
            touchInsideList = false
            // Global visible rects are compared with raw screen coordinates, so both are in screen
            // space.
            forEachViewOfType<NestedRecyclerView>(this) {
                val bounds = Rect()
                it.getGlobalVisibleRect(bounds)
                // The touch counts as inside a list if any visited list contains it.
                touchInsideList = touchInsideList || bounds.contains(event.rawX.toInt(), event.rawY.toInt())
            }
            isTouchOnMenu = event.y > menuView.y
            initialMenuY = menuView.y
            downY = event.y
            flinging = false
            hasMoved = false
            menuView.clearAnimation()
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            // Once a direction is settled it holds until release. Vertical moves drag the panel
            // but still return false, so the child keeps receiving the stream.
            if (isHorizontalScroll || isVerticalScroll) {
                if (isVerticalScroll) {
                    dragMenu(event)
                    return false
                }
            } else {
                // Vertical movement is checked before horizontal, so a diagonal move past the slop
                // on both axes counts as vertical.
                val deltaX = abs(downX - event.x.toInt())
                val deltaY = abs(downY - event.y.toInt())
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                if (deltaY > touchSlop) {
                    isVerticalScroll = true
                    // While the panel drags, pager swiping is off and text fields lose focus.
                    setViewPagerEnabled(false)
                    forEachViewOfType<TextInputEditText>(this) {
                        it.setEditable(true)
                        it.clearFocus()
                    }
                } else if (deltaX > touchSlop) {
                    isHorizontalScroll = true
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val verticalScroll = isVerticalScroll
            isHorizontalScroll = false
            isVerticalScroll = false
            // Returning true after a vertical drag takes the gesture from the child, which then
            // gets ACTION_CANCEL instead of a click.
            if (!handleTouchUp(touching && verticalScroll, event)) return false

            // Scroll is in progress
            return verticalScroll
        }
        return false
    }

    /**
     * Receives events only when no child consumed ACTION_DOWN, for example on the dimmed area or
     * on non-interactive rows.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!scrollEnabled) return super.onTouchEvent(event)
        val touching = swipeDetector.detector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (isVerticalScroll) {
                    dragMenu(event)
                }
                return true
            }
            MotionEvent.ACTION_DOWN -> {
                menuView.clearAnimation()
                // FlingAnimation may only be cancelled on the main thread, so the check makes the
                // thread requirement explicit before calling cancel.
                flingAnimation?.let {
                    // FlingAnimation must be canceled on the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw AndroidRuntimeException("Animations may only be canceled on the main thread")
                    }
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
                initialMenuY = menuView.y
                downX = event.x
                downY = event.y
                flinging = false
                hasMoved = false
                menuView.clearAnimation()
                // Returning true for ACTION_DOWN keeps later events of the gesture coming to this
                // view.
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val verticalScroll = isVerticalScroll
                isHorizontalScroll = false
                isVerticalScroll = false
                handleTouchUp(touching && verticalScroll, event)
                return false
            }
        }
        return false
    }

    /**
     * Left empty so that nested lists cannot stop the sheet from intercepting, which keeps the
     * list-to-panel handover in dragMenu working.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    // Its JVM name differs from the adapter property's setter, which has the same internal signature.
    @JvmName("setAdapterWithDismiss")
    internal fun setAdapter(adapter: BottomSheetAdapter) {
        this.adapter = adapter
        // Items that ask the adapter to dismiss close the sheet through the same path as a
        // swipe-away.
        this.adapter.dismiss = { onItemsChanged() }
    }

    /**
     * Only the first Header entry is updated; with no header, nothing happens.
     */
    fun setHeaderTitle(title: String) {
        adapter.metas.firstOrNull { it.item is MenuItem.Header }?.let {
            ViewMenuHeaderBinding.bind(it.view).run {
                seventhText.text = title
            }
        }
    }

    /**
     * Adds menuView as a child, so this runs once per sheet: a view with a parent cannot be added
     * again.
     */
    fun setItems(items: List<MenuItem>) {
        // The bottom padding entry is always last, and dividers resolve to it when nothing lies
        // below.
        adapter.submitList(items + MenuItem.BottomPadding)
        if (adapter.metas.any { it.item is MenuItem.Divider && it.item.stepped }) {
            mode = Mode.STEPPED
        }

        // Only WRAP_CONTENT wraps its content and pins it to the bottom; the other modes fill the
        // sheet and position the panel through y.
        addView(menuView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (mode == Mode.WRAP_CONTENT) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT).apply {
            if (mode == Mode.WRAP_CONTENT) gravity = Gravity.BOTTOM
        })

        addView(bottomShade, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10.dpToPx().toInt()).apply { gravity = Gravity.BOTTOM })
        // The callback runs once, after MeasureItemsListener has filled the Meta sizes and
        // possibly changed the mode.
        viewTreeObserver.addOnGlobalLayoutListener(MeasureItemsListener(this) {
            // Slide-up entrance animation
            val sheetHeight = this.height.toFloat()
            // Starting the panel just below the visible area gives the animations below a slide-up
            // from off-screen.
            menuView.y = sheetHeight
            if (mode != Mode.STEPPED) {
                val view = menuView
                // A free-scrolling panel jumps straight into place: the top for a tall panel,
                // bottom-aligned for a short one.
                if (mode == Mode.FREE_SCROLL) {
                    view.y = if (view.height >= height) {
                        0f
                    } else {
                        height - menuView.height.toFloat()
                    }
                } else if (mode == Mode.HALF_OR_FULL_SCREEN) {
                    animateMenuTo(this, height / 2f)
                } else if (mode == Mode.WRAP_CONTENT) {
                    // Gravity BOTTOM puts it there; a stepped menu that fell back to WRAP_CONTENT is not laid out again yet, so a y would count from its old top
                    view.translationY = 0f
                }
            } else {
                // Uses the first stepped divider and shows it plus half of the next item. For
                // example, a sheet height of 2000, a divider bottom of 500 and a next item 120
                // tall animate the panel to 1440.
                val lastDivider = adapter.metas.first { it.item is MenuItem.Divider && it.item.stepped }
                val bottomOffset: Float = if (adapter.metas.last() != lastDivider) {
                    lastDivider.bottom + nextItemOf(lastDivider).height / 2f
                } else {
                    lastDivider.bottom
                }
                animateMenuTo(this, sheetHeight - bottomOffset)
            }
        })
    }

    private fun setViewPagerEnabled(value: Boolean) {
        forEachViewOfType<ViewPager2>(this) { (it).isUserInputEnabled = value }
    }

    /**
     * Every path that closes the sheet, whether swipe, tap outside or adapter request, ends here.
     */
    fun onItemsChanged() = dismiss()

    fun setFooterVisible(value: Boolean) = menuView.setFooterVisible(value)

    /**
     * Replaces the items of a sheet already shown, keeping the bottom padding entry last.
     */
    fun updateItems(items: List<MenuItem>) {
        adapter.submitList(items + MenuItem.BottomPadding)
    }

    /**
     * Once the dialog is up, fields that ask for it get focus with the keyboard, and fields whose
     * done action closes the sheet get that listener.
     */
    fun onShowed() {
        // Fields that close the sheet on their done action get that listener; their text is not
        // cleared.
        adapter.metas.filter(DismissOnPressingDonePredicate).forEach { meta ->
            forEachViewOfType<TextInputEditText>(meta.view, EditTextOnShowAction(false, true, this))
        }
        // Only the first matching entry gets focus, and the keyboard opens for each text field
        // inside it.
        adapter.metas.firstOrNull(RequestFocusPredicate)?.let { meta ->
            forEachViewOfType<TextInputEditText>(meta.view) {
                it.requestFocus()
                it.showKeyboard()
            }
        }
    }

}
