/*
 * A two-tab switch in the toolbar: a documents label, a folders label, and an indicator view
 * placed over the selected label. selectedTab starts at -1, so the first selection always runs,
 * and each select method returns early when its tab is already selected. A click animates the
 * indicator and the label colors. A programmatic selection sets the colors at once and places the
 * indicator after layout, because label bounds are known only then. Touches are handled by
 * ToolbarDocumentsSwitchTouchListener.
 */
package circlet.android.ui.documents

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.afterLayout
import circlet.android.runtime.utils.layoutInflater
import circlet.android.runtime.widgets.animateTextColorRes
import circlet.android.runtime.widgets.setTextColorRes
import com.jetbrains.space.R

@SuppressLint("ClickableViewAccessibility")
class ToolbarDocumentsSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {
    companion object {
        /**
         * selectTab treats every index other than this one as the folders tab.
         */
        const val DOCUMENTS_TAB = 0
    }

    val documentsLabel: TextView
    val foldersLabel: TextView
    val indicator: View
    /**
     * -1 means no tab is selected yet, so neither early return fires.
     */
    var selectedTab: Int = -1

    var clickListener: ((isDocumentsTabSelected: Boolean) -> Unit)? = null

    init {
        setBackgroundResource(2131166688)
        layoutInflater.inflate(2131493312, this)

        // Each lookup throws with the resource name if the inflated layout lacks that view.
        documentsLabel = ViewBindings.findChildViewById<TextView>(this, R.id.tabDocuments)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tabDocuments)))
        foldersLabel = ViewBindings.findChildViewById<TextView>(this, R.id.tabTemplates)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tabTemplates)))
        indicator = ViewBindings.findChildViewById<View>(this, R.id.indicator)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.indicator)))

        setOnTouchListener(ToolbarDocumentsSwitchTouchListener(this))
    }

    private fun animateSwitch(selected: TextView, unselected: TextView) {
        val transition = ChangeBounds().apply {
            setDuration(150L)
            setInterpolator(AccelerateDecelerateInterpolator())
        }
        // This must run before the indicator's layout params change, so that ChangeBounds animates
        // the move instead of jumping.
        TransitionManager.beginDelayedTransition(this, transition)

        positionIndicator(selected)
        selected.animateTextColorRes(2131034301, 2131034300)
        unselected.animateTextColorRes(2131034300, 2131034301)
    }

    private fun positionIndicator(textView: TextView) {
        // The indicator takes the label's size and offset; for example, a label with left 40 and
        // right 140 gives width 100 and left margin 40.
        val width = textView.right - textView.left
        val height = textView.bottom - textView.top
        val params = LayoutParams(width, height).apply {
            // The two calls set the left and top margins in turn, keeping the other margins.
            setMargins(textView.left, this.topMargin, this.rightMargin, this.bottomMargin)
            setMargins(this.leftMargin, textView.top, this.rightMargin, this.bottomMargin)
        }
        indicator.layoutParams = params
    }

    fun selectTab(tabIndex: Int) {
        // For example, selectTab(2) selects folders, just as selectTab(1) does.
        when (tabIndex) {
            DOCUMENTS_TAB -> selectDocuments(false)
            else -> selectFolders(false)
        }
    }

    fun selectDocuments(click: Boolean) {
        if (selectedTab == 0) {
            return
        }

        selectedTab = 0
        if (click) {
            animateSwitch(documentsLabel, foldersLabel)
        } else {
            // Colors are set without animation on the programmatic path.
            documentsLabel.setTextColorRes(2131034300)
            foldersLabel.setTextColorRes(2131034301)
            // Deferred until after layout, because the label's bounds can still be zero before the
            // first layout pass.
            afterLayout {
                positionIndicator(documentsLabel)
            }
        }
    }

    fun selectFolders(click: Boolean) {
        if (selectedTab == 1) {
            return
        }

        selectedTab = 1
        if (click) {
            animateSwitch(foldersLabel, documentsLabel)
        } else {
            documentsLabel.setTextColorRes(2131034301)
            foldersLabel.setTextColorRes(2131034300)
            // Deferred for the same reason as the documents path, so the indicator never takes a
            // zero-sized label's bounds.
            afterLayout {
                positionIndicator(foldersLabel)
            }
        }
    }
}
