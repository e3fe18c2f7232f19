/*
 * A tag shown on chat messages: an icon and optional text laid out in a row over a tinted
 * background drawable. The constructor inflates the child views into this layout and calls reset,
 * so the text starts hidden until showText is called. The color setters retint the icon, the text
 * and the background. They set background alpha to 30, or 100 for the own-tag style, while setTint
 * leaves alpha as it is. Only setTint and setTintWithRes update tintColor.
 */
package circlet.android.ui.chat.messageRender.common

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.widgets.endMargin
import com.jetbrains.space.R

@Suppress("LeakingThis")
class ChatMessageTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    /**
     * Looked up lazily on first use, so any access must come after the layout is inflated in init.
     */
    val textView by lazy { findViewById<TextView>(R.id.message_tag_text) }

    private val iconView by lazy { findViewById<ImageView>(R.id.message_tag_icon) }

    @ColorInt
    var tintColor: Int = Color.WHITE

    init {
        // Must run before reset, which reads textView; an earlier lookup would find no child view.
        LayoutInflater.from(context).inflate(R.layout.message_tag_view, this)

        reset()
        background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.background_tag,
            context.theme
        )
        foreground = ContextCompat.getDrawable(context, R.drawable.selectable_element_background)
        // Alpha 30 of 255 keeps the tinted background faint behind the icon and text.
        background.alpha = 30

        // Sample content shown only in the layout editor preview.
        if (isInEditMode) {
            setIcon(R.drawable.ic_pin_16)
            setText("Pinned")
            setTint(Color.RED)
        }
    }

    fun reset() {
        // Text hidden means no start padding; showText adds the grid_1 padding back.
        setPadding(0, 0, 0, 0)
        textView.visibility = View.GONE
    }

    fun showText() {
        setPadding(resources.getDimension(R.dimen.grid_1).toInt(), 0, 0, 0)
        textView.visibility = View.VISIBLE
    }

    fun hideIcon() {
        iconView.visibility = View.GONE
        // With the icon gone, the text gets a 5dp end margin instead.
        textView.endMargin(dpToPx(5).toInt())
    }

    fun setColors(@ColorRes textColorRes: Int, @ColorRes tintRes: Int) {
        iconView.setImageTint(tintRes)
        textView.setTextColor(ContextCompat.getColor(context, textColorRes))
        // Alpha is reset to 30 because setIconAndTextColors may have raised it to 100.
        background.alpha = 30
        DrawableCompat.setTint(background, ContextCompat.getColor(context, tintRes))
    }

    fun setIconAndTextColors(@ColorRes textColorRes: Int, @ColorRes tintRes: Int?) {
        iconView.setImageTint(tintRes)
        textView.setTextColor(ContextCompat.getColor(context, textColorRes))
        // The background uses the fixed chat_own_tag_bg color at alpha 100 whatever tintRes is;
        // tintRes only affects the icon.
        background.alpha = 100
        DrawableCompat.setTint(background, ContextCompat.getColor(context, R.color.chat_own_tag_bg))
    }

    val text: CharSequence?
        get() = textView.text

    fun setIcon(@DrawableRes resId: Int) {
        iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, resId, context.theme))
    }

    fun setText(@StringRes resId: Int) {
        textView.setText(resId)
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setTextStrikeThrough(isStrikeThrough: Boolean) {
        // Only the strike-through bit is toggled; other paint flags are kept.
        textView.paintFlags =
            if (isStrikeThrough) textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else textView.paintFlags and
                    Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    fun setTint(@ColorInt color: Int) {
        tintColor = color
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        textView.setTextColor(color)
        // Alpha is not reset here, so the background keeps the alpha of the last call that set it.
        background.setTint(color)
    }

    fun setTintWithRes(@ColorRes color: Int) {
        iconView.setImageTint(colorRes = color)
        // The resource is resolved once and reused for the text and the background.
        tintColor = ContextCompat.getColor(context, color)
        textView.setTextColor(tintColor)
        background.alpha = 30
        DrawableCompat.setTint(background, tintColor)
    }
}
