/*
 * Draws a thin strip for network state: a banner with an icon and offline text in OFFLINE, a
 * sweeping gradient bar in LOADING, and nothing in ONLINE. On attach it makes a
 * ConnectivityPresenter unless one is set and subscribes it; states come back through
 * showViewModel, which starts or cancels animators. Those animators write alpha, currentHeight or
 * loadingProgress through ConnectivityAnimationUpdater, and onDraw reads them. Delayed collapses
 * are posted on the view's own handler.
 */
package circlet.android.ui.common.connectivity

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import circlet.android.runtime.mainContext
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated

class ConnectivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), ConnectivityContract.View {

    /**
     * Starts hidden; only the OFFLINE and LOADING branches of showViewModel set it VISIBLE, and
     * HideOnEndListener sets it GONE again.
     */
    init {
        visibility = GONE
    }

    /**
     * Set by attachPresenter on the first attach unless already assigned, and kept through detach;
     * every action method does nothing while it is null, as in edit mode.
     */
    var presenter: ConnectivityContract.Presenter? = null

    /**
     * Runs on mainContext under lifetimeSource, so animators and the handler are touched on the
     * main thread. Each branch stores the state first, so onDraw follows it even when
     * ignoreNetwork stops the animation work.
     */
    override fun showViewModel(viewModel: ConnectivityContract.ViewModel) {
        launchWithLifetime(lifetimeSource, mainContext) {
            when (viewModel) {
                ConnectivityContract.ViewModel.ONLINE -> {
                    this@ConnectivityView.viewModel = ConnectivityContract.ViewModel.ONLINE
                    if (ignoreNetwork) return@launchWithLifetime
                    loadingAnimator?.cancel()
                    invalidate()
                    slideAnimator?.cancel()
                    // Drops the delayed collapse posted by OFFLINE so it cannot start a slide
                    // after the fade-out begins.
                    handler.removeCallbacksAndMessages(null)
                    invalidate()
                    alphaAnimator?.cancel()
                    // Fades from the current alpha rather than 255, so a half-shown banner at 128
                    // goes 128 to 0 in 300 ms; the FadeOutListener also marks this animator as a
                    // fade-out for fadeIn.
                    alphaAnimator = ValueAnimator.ofInt(alpha, 0).apply {
                        duration = 300
                        addUpdateListener(ConnectivityAnimationUpdater(this@ConnectivityView, ConnectivityAnimationUpdater.FADE_OUT))
                        addListener(FadeOutListener(this, this@ConnectivityView))
                    }.also {
                        it.start()
                    }
                    invalidate()
                    offlineHidePending = false
                }

                ConnectivityContract.ViewModel.OFFLINE -> {
                    this@ConnectivityView.viewModel = ConnectivityContract.ViewModel.OFFLINE
                    if (ignoreNetwork) return@launchWithLifetime
                    loadingAnimator?.cancel()
                    invalidate()
                    fadeIn(this@ConnectivityView)
                    // This flag stops repeated OFFLINE updates from posting the collapse again.
                    // ONLINE and LOADING reset it. Each ConnectivityView keeps its own.
                    if (!offlineHidePending) {
                        offlineHidePending = true
                        slideAnimator?.cancel()
                        // 300 ms after the banner appears, collapse shrinks currentHeight to
                        // collapsedHeight over 700 ms; text and icon are anchored to the bottom
                        // edge, so they slide with it.
                        handler.postDelayed({ collapse(this@ConnectivityView) }, 300)
                    }
                    visibility = VISIBLE
                    invalidate()

                }

                ConnectivityContract.ViewModel.LOADING -> {
                    this@ConnectivityView.viewModel = ConnectivityContract.ViewModel.LOADING
                    // A running sweep is kept, so repeated LOADING updates do not restart the bar
                    // from the left.
                    if(loadingAnimator?.isRunning != true) {
                        loadingAnimator?.cancel()
                        // onDraw multiplies this -1 to 1 progress by the width: at width 1000, -1
                        // puts the bar's left edge at -1000 and 0.5 at 500, so the bar enters from
                        // off-screen left and leaves past the right edge every 2 s.
                        loadingAnimator = ValueAnimator.ofFloat(-1F, 1F).apply {
                            duration = 2_000
                            interpolator = LinearInterpolator()
                            addUpdateListener(ConnectivityAnimationUpdater(this@ConnectivityView, ConnectivityAnimationUpdater.LOADING))
                            repeatCount = ValueAnimator.INFINITE
                            repeatMode = ValueAnimator.RESTART

                        }.also { it.start() }
                    }
                    // Collapsing here also clears any collapse still pending from OFFLINE.
                    collapse(this@ConnectivityView)
                    fadeIn(this@ConnectivityView)
                    offlineHidePending = false
                    visibility = VISIBLE
                    invalidate()
                }
            }
            Unit
        }
    }

    /**
     * When true, ONLINE and OFFLINE updates record the state but start, cancel or post nothing;
     * LOADING is not gated.
     */
    var ignoreNetwork: Boolean = false

    /*
    UI Configuration
     */
    private val textColor = context.getColor(R.color.white)
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.connectivity_icon_size).toFloat()
    private val padding = context.resources.getDimensionPixelSize(R.dimen.view_standard_margin).toFloat()


    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.grey_2b)
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = context.resources.getDimensionPixelSize(R.dimen.jb_text_size_x0).toFloat()
    }

    private val loadingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.circlet_accent_dark)
        style = Paint.Style.FILL
    }

    private val collapsedHeight = context.resources.getDimensionPixelSize(R.dimen.vertical_divider_margin).toFloat()
    private val bottomMargin = context.resources.getDimensionPixelSize(R.dimen.vertical_margin).toFloat()
    /**
     * onMeasure always reports this height; the strip drawn inside it is only currentHeight tall.
     */
    internal val viewHeight = context.resources.getDimensionPixelSize(R.dimen.table_line_item_height).toFloat()
    private val barWidth = context.resources.getDimensionPixelSize(R.dimen.real_time_circuler_progress_bar_width).toFloat()

    /**
     * Handler() binds to the looper of the thread that constructs the view.
     * removeCallbacksAndMessages(null) in collapse, reset and ONLINE drops everything posted here,
     * not just collapses.
     */
    internal val handler = Handler()
    /**
     * Written by ConnectivityAnimationUpdater and reset, read by onDraw; alpha stays in the 0 to
     * 255 range that Paint and drawables take.
     */
    internal var currentHeight: Float = collapsedHeight
    internal var loadingProgress: Float = 0F
    internal var alpha: Int = 0

    private var loadingAnimator: ValueAnimator? = null
    internal var slideAnimator: ValueAnimator? = null
    private var alphaAnimator: ValueAnimator? = null
    private var offlineHidePending = false

    private var viewModel: ConnectivityContract.ViewModel = ConnectivityContract.ViewModel.OFFLINE

    private val statusText = context.getString(R.string.connectivity_view_status_offline)
    /**
     * The !! throws at construction if the drawable cannot be loaded.
     */
    private val icon = VectorDrawableCompat.create(context.resources, R.drawable.ic_no_internet_24, null)!!

    private val gradientDrawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
        context.getColor(R.color.circlet_accent_dark),
        context.getColor(R.color.circlet_accent_light),
        context.getColor(R.color.circlet_accent_dark)
    ))

    /**
     * Measured once because the text never changes; onDraw uses it to centre text and icon
     * together.
     */
    private val textWidth = textPaint.measureText(statusText)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachPresenter()
    }

    override fun onDetachedFromWindow() {
        // Unsubscribes before leaving the window; the presenter is kept and subscribed again on
        // the next attach.
        presenter?.executeAction(ConnectivityContract.Action.UNSUBSCRIBE_TO_NETWORK_CHANGES)
        super.onDetachedFromWindow()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas ?: return
        when (viewModel) {
            ConnectivityContract.ViewModel.OFFLINE -> {
                // Background, icon and text share one alpha so the whole banner fades as one.
                backgroundPaint.alpha = alpha
                icon.alpha = alpha
                textPaint.alpha = alpha
                canvas.drawRect(0f, 0f, width.toFloat(), currentHeight, backgroundPaint)
                // Icon, padding and text are centred as one group: at width 1000, textWidth 200,
                // iconSize 48, padding 16, text starts at 500 - 100 + 24 + 8 = 432 and the icon
                // spans 368 to 416, giving a group from 368 to 632 centred on 500.
                canvas.drawText(statusText, (width / 2f) - (textWidth / 2f) + iconSize / 2f + padding / 2f, currentHeight - bottomMargin, textPaint)
                (width / 2f - textWidth / 2f - iconSize / 2f - padding / 2f).also { iconLeft ->
                    (currentHeight - bottomMargin / 2).also { iconVerticalCenter ->
                        icon.setBounds(iconLeft.toInt(), (iconVerticalCenter - iconSize).toInt(), (iconLeft + iconSize).toInt(), iconVerticalCenter.toInt())
                    }
                }
                icon.setTint(textColor)
                icon.draw(canvas)
            }
            ConnectivityContract.ViewModel.LOADING -> {
                loadingPaint.alpha = alpha
                gradientDrawable.alpha = alpha
                // A full-width background, then the barWidth-wide gradient drawn over it with its
                // left edge at width times loadingProgress.
                canvas.drawRect(0f, 0f, width.toFloat(), currentHeight, loadingPaint)
                (width * loadingProgress).toInt().also { sweepLeft ->
                    gradientDrawable.setBounds(sweepLeft, 0, (sweepLeft + barWidth).toInt(), currentHeight.toInt())
                }
                gradientDrawable.draw(canvas)
            }
            else -> Unit
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec; the height spec is ignored in favour of viewHeight.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), viewHeight.toInt())
    }

    fun getLifetime(): Lifetime = lifetimeSource

    private val lifetimeSource: LifetimeSource = LifetimeSource()

    fun startInitialLoading() {
        presenter?.executeAction(ConnectivityContract.Action.START_INITIAL_LOADING)
    }

    fun finishInitialLoading() {
        presenter?.executeAction(ConnectivityContract.Action.FINISH_INITIAL_LOADING)
    }

    /**
     * Shows the loading strip at once, without the delay that startInitialLoading waits for.
     */
    fun showProgress() {
        presenter?.executeAction(ConnectivityContract.Action.START_IMMEDIATE_LOADING)
    }

    fun hideProgress() {
        presenter?.executeAction(ConnectivityContract.Action.FINISH_IMMEDIATE_LOADING)
    }

    /**
     * Stops every running animation and the pending collapse, and puts the drawn strip back to its
     * starting values, so a view bound again (a recycled list holder) does not go on with the
     * animation of its earlier state.
     */
    fun reset() {
        loadingAnimator?.cancel()
        slideAnimator?.cancel()
        alphaAnimator?.cancel()
        handler.removeCallbacksAndMessages(null)
        currentHeight = collapsedHeight
        loadingProgress = 0F
        alpha = 0
        invalidate()
    }

    private fun attachPresenter() {
        // Created only outside layout-editor preview and only when none is set, with a lifetime
        // made from lifetimeSource.
        if(!isInEditMode && presenter == null) presenter = ConnectivityPresenter(
            view = this,
            context = context,
            lt = lifetimeSource.makeAsyncNestedOrTerminated()
        )
        presenter?.executeAction(ConnectivityContract.Action.SUBSCRIBE_TO_NETWORK_CHANGES)
    }


    companion object {

        private fun fadeIn(connectivityView: ConnectivityView) {
            // A running fade-in is kept; a running fade-out is cancelled and reversed.
            val fadingOut = connectivityView.alphaAnimator?.listeners?.any { it is FadeOutListener } == true
            if(connectivityView.alphaAnimator?.isRunning != true || fadingOut) {
                connectivityView.alphaAnimator?.cancel()
                // Starts from the current alpha, so a fade-out cut short at 100 becomes 100 to 255
                // over 300 ms instead of jumping.
                connectivityView.alphaAnimator = ValueAnimator.ofInt(connectivityView.alpha, 255).apply {
                    duration = 300
                    addUpdateListener(ConnectivityAnimationUpdater(connectivityView, ConnectivityAnimationUpdater.FADE_IN))
                }
                connectivityView.alphaAnimator?.start()
            }
        }

        internal fun collapse(connectivityView: ConnectivityView) {
            // Cancelling the slide and clearing every handler message first means a posted OFFLINE
            // collapse or CollapseRunnable cannot start a second slide later.
            connectivityView.slideAnimator?.cancel()
            connectivityView.handler.removeCallbacksAndMessages(null)
            // Animates from wherever currentHeight is to collapsedHeight over 700 ms; if it is
            // already there, the values stay put.
            connectivityView.slideAnimator = ValueAnimator.ofFloat(connectivityView.currentHeight, connectivityView.collapsedHeight).apply {
                duration = 700
                addUpdateListener(ConnectivityAnimationUpdater(connectivityView, ConnectivityAnimationUpdater.COLLAPSE))
            }
            connectivityView.slideAnimator?.start()
        }
    }
}
