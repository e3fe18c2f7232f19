/*
 * Compound row view built from the rich_label_view layout, made of a value text, a subtitle, start
 * and end icons, a progress bar and a switch inside a container. The layout is inflated into this
 * FrameLayout in init and each child is looked up once; the !! throws during construction if an id
 * is absent. Properties and setters forward straight to those children, so their state lives in
 * the child views rather than in fields here.
 */
package circlet.android.runtime.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import circlet.android.runtime.R
import circlet.android.runtime.utils.setImageTint

@StabilityInferred(parameters = 0)
class RichLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val valueText: TextView
    val iconImage: ImageView
    val progressBar: ProgressBar
    private val endIconImage: ImageView
    private val subtitleText: TextView
    private val switchView: SwitchCompat
    private val container: View

    val iconEndImage: ImageView
        get() = endIconImage

    /**
     * Setting null or an empty string collapses the subtitle with GONE; any other text makes it
     * visible again.
     */
    var subtitle: CharSequence?
        get() = subtitleText.text
        set(value) {
            subtitleText.text = value
            subtitleText.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * Takes the View visibility constants VISIBLE, INVISIBLE or GONE.
     */
    var iconVisibility: Int
        get() = iconImage.visibility
        set(value) {
            iconImage.visibility = value
        }

    var endIconVisibility: Int
        get() = endIconImage.visibility
        set(value) {
            endIconImage.visibility = value
        }

    /**
     * False uses GONE rather than INVISIBLE, so the switch frees its space; reading gives true
     * only for VISIBLE.
     */
    var switchVisibility: Boolean
        get() = switchView.visibility == View.VISIBLE
        set(value) {
            switchView.visibility = if (value) View.VISIBLE else View.GONE
        }

    var switchChecked: Boolean
        get() = switchView.isChecked
        set(value) {
            switchView.isChecked = value
        }

    var value: CharSequence?
        get() = valueText.text
        set(value) {
            valueText.text = value
        }

    /**
     * Applies the resource to the inner container, not to this FrameLayout, so the label's own
     * background is untouched.
     */
    var backgroundRes: Int
        get() = 0
        set(backgroundRes) {
            container.setBackgroundResource(backgroundRes)
        }

    /**
     * Despite the name, this limits the lines of valueText.
     */
    var titleMaxLines: Int
        get() = valueText.maxLines
        set(value) {
            valueText.maxLines = value
        }

    init {
        View.inflate(context, R.layout.rich_label_view, this)
        valueText = findViewById<TextView>(R.id.widget_rich_label_value)!!
        iconImage = findViewById<ImageView>(R.id.widget_rich_label_icon)!!
        progressBar = findViewById<ProgressBar>(R.id.widget_rich_label_progress)!!
        endIconImage = findViewById<ImageView>(R.id.widget_rich_label_end_icon)!!
        subtitleText = findViewById<TextView>(R.id.widget_rich_label_subtitle)!!
        switchView = findViewById<SwitchCompat>(R.id.widget_rich_label_switch)!!
        container = findViewById<View>(R.id.container)!!
    }

    /**
     * Only the switch follows the enabled state; the other children keep their own.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switchView.isEnabled = enabled
    }

    /**
     * View.setOnClickListener makes the view clickable but does not undo that for null, so
     * clearing the listener resets clickable here to stop the row consuming taps.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        if (l == null) {
            isClickable = false
        }
    }

    /**
     * Resolves the color resource against this view's context, so themed colors follow that
     * context's theme.
     */
    fun setTextColorRes(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        valueText.setTextColor(color)
    }

    fun setCaptionColorRes(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        subtitleText.setTextColor(color)
    }

    /**
     * Passes the resource id itself, not a resolved color, to setImageTint.
     */
    fun setIconTintColorRes(@ColorRes colorRes: Int) {
        iconImage.setImageTint(colorRes)
    }

    /**
     * A tap anywhere on the label flips the switch. The listener is tied to the checked-change
     * event, so it also fires for taps on the switch itself and for switchChecked assignments that
     * change the state. Calling this replaces any click listener set earlier.
     */
    fun setSwitchClickListener(listener: (checked: Boolean) -> Unit) {
        setOnClickListener { switchView.isChecked = !switchView.isChecked }
        switchView.setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
    }

    fun setContainerElevation(elevation: Float) {
        container.elevation = elevation
    }
}
