/*
 * Shows an empty-state view as a vertical, centered LinearLayout holding an image, a label and an
 * action button, with the layout's binding exposed. setMessage sets the label and shows the image
 * and button only when their arguments are given, hiding them otherwise. setMessageRes resolves a
 * string resource and passes it on to setMessage.
 */
package circlet.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewEmptyStateBinding
import kotlin.jvm.JvmOverloads

class EmptyStateComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {
    val binding: ViewEmptyStateBinding

    init {
        // The layout is inflated with this view as root and attached to it, so bind(this) finds
        // its children directly inside this view.
        LayoutInflater.from(context).inflate(R.layout.view_empty_state, this)
        binding = ViewEmptyStateBinding.bind(this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun setMessage(@DrawableRes icon: Int? = null, message: CharSequence, @StringRes actionTitle: Int? = null, action: (() -> Unit)? = null): Unit = with(binding) {
        if (icon != null) {
            emptyStateImage.setImageResource(icon)
            emptyStateImage.show()
        } else {
            emptyStateImage.hide()
        }
        labelView.text = message

        emptyStateButton.apply {
            // The button is shown only when both the title and the action are non-null; if either
            // one is null, it is hidden.
            if (actionTitle != null && action != null) {
                setText(actionTitle)
                setSingleClickListener { action() }
                show()
            } else {
                hide()
            }
        }
    }

    fun setMessageRes(@DrawableRes icon: Int? = null, @StringRes textRes: Int, @StringRes actionTitle: Int? = null, action: (() -> Unit)? = null) {
        setMessage(icon, context.getString(textRes), actionTitle, action)
    }
}
