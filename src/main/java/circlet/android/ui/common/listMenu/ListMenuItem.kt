/*
 * A single menu row that inflates its title and data text layout into itself and sets them up from
 * XML attributes. Alone it draws as a standalone card with its own background, single-item ripple
 * and elevation; ListMenuGroup replaces these when the item sits in a group.
 */
package circlet.android.ui.common.listMenu

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.jetbrains.space.R

class ListMenuItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {

    /**
     * Lookups are lazy and assert non-null, so they rely on init having inflated the layout first.
     */
    val titleText by lazy { findViewById<TextView>(R.id.titleText)!! }
    val dataText by lazy { findViewById<TextView>(R.id.dataText)!! }

    init {
        LayoutInflater.from(context).inflate(R.layout.list_menu_item, this)

        minimumHeight = resources.getDimension(R.dimen.edtMinHeight).toInt()
        setBackgroundResource(R.drawable.list_menu_item_background)
        foreground = ContextCompat.getDrawable(context, R.drawable.btn_bg_mono_ripple_single)
        elevation = resources.getDimension(R.dimen.cardElevation)

        // The attrsQuad values are read by index below, so these indices must match that
        // styleable's order.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.attrsQuad, 0, 0)
        try {
            titleText.setText(array.getResourceId(3, 0))
            // The data text stays visible unless attribute index 1 is set to false.
            if (!array.getBoolean(1, true)) {
                dataText.visibility = View.GONE
            }
            titleText.setCompoundDrawablesWithIntrinsicBounds(array.getResourceId(2, 0), 0, 0, 0)
            val iconColor: Int = array.getColor(0, 0)
            // A color of 0 counts as unset, so the title keeps its default text and icon colors;
            // otherwise both take it.
            if (iconColor != 0) {
                titleText.setTextColor(iconColor)
                TextViewCompat.setCompoundDrawableTintList(titleText, ColorStateList.valueOf(iconColor))
            }
        } finally {
            // The typed array is recycled even if reading an attribute throws.
            array.recycle()
        }
    }
}
