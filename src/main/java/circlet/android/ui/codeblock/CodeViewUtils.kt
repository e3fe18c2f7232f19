/*
 * Helpers for code views: hit tests against children or against a view's bounds, and a font size
 * slider tied to AppSettings.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import circlet.android.app.AppSettings
import circlet.android.runtime.utils.setImageTint
import com.google.android.material.slider.LabelFormatter
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FontSizeSelectorBinding

object CodeViewUtils {
    /**
     * Returns the first visible child, in child order, whose bounds contain the point, with edges
     * counted as inside. The point is in the parent's coordinates. Returns null if no child
     * matches.
     */
    fun findChildAt(parent: ViewGroup, x: Float, y: Float): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.visibility == View.VISIBLE &&
                x >= child.left &&
                x <= child.right &&
                y >= child.top &&
                y <= child.bottom
            ) return child
        }
        return null
    }

    fun inflateFontSizeSelector(context: Context, updateListener: (Float) -> Unit): FontSizeSelectorBinding {

        val binding =
            FontSizeSelectorBinding.inflate(LayoutInflater.from(context), null, false)
        // The binding runs before the listener is added, so setting the initial value does not
        // call updateListener.
        binding.bindFontSizeSelector(AppSettings.isOverrideFont())
        binding.slider.addOnChangeListener { _, value, _ -> updateListener(value) }
        return binding
    }

    /**
     * When enable is false, the icons are greyed and the slider is disabled. The value is always
     * reloaded from the stored font size.
     */
    fun FontSizeSelectorBinding.bindFontSizeSelector(enable: Boolean) {
        iconSmall.setImageTint(if (enable) R.color.icons_primary else R.color.icons_quaternary)
        iconBig.setImageTint(if (enable) R.color.icons_primary else R.color.icons_quaternary)
        slider.isEnabled = enable
        slider.setLabelBehavior(LabelFormatter.LABEL_GONE)
        slider.value = AppSettings.getFontSize().toFloat()
    }

    /**
     * An inclusive bounds test against x and y, which include translation, unlike the left and top
     * used by findChildAt.
     */
    fun View.isPointInside(x: Float, y: Float): Boolean =
        x >= this@isPointInside.x &&
                x <= this@isPointInside.x + width &&
                y >= this@isPointInside.y &&
                y <= this@isPointInside.y + height
}
