/*
 * A dialog body view. The constructor inflates its layout and binds a title, a message, an
 * embedded-view slot and three buttons, and each setter makes its part visible and fills it. A
 * bound button runs its own action and then the dismiss callback. That callback must be set
 * through setOnDismissClickListener before any button is clicked, since the lateinit field is read
 * only at click time.
 */
package circlet.android.runtime.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.DialogButton
import com.jetbrains.space.databinding.ViewDialogBinding
import com.jetbrains.space.R

class DialogView(context: Context) : FrameLayout(context, null, 0) {
    val binding: ViewDialogBinding
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException; it may be assigned
     * after buttons are bound.
     */
    lateinit var onDismiss: () -> Unit
    init {
        // Inflated without attaching and added by hand; requireChild below throws with the
        // resource name if an id is missing.
        val root = LayoutInflater
            .from(context)
            .inflate(2131493308, this, false)
            .also { addView(it) }
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        val embeddedViewContainer = requireChild<FrameLayout>(2131296882)
        val marginView = requireChild<View>(2131297168)
        val message = requireChild<TextView>(R.id.message)
        val negativeButton = requireChild<TextView>(2131297317)
        val neutralButton = requireChild<TextView>(2131297318)
        val positiveButton = requireChild<TextView>(2131297422)
        val title = requireChild<TextView>(R.id.title)
        binding = ViewDialogBinding(
            root as LinearLayout,
            embeddedViewContainer,
            marginView,
            message,
            negativeButton,
            neutralButton,
            positiveButton,
            title
        )
    }
    fun setTitle(title: String) = with(binding.title) {
        isVisible = true
        text = title
    }
    fun setEmbeddedView(view: View) = with(binding.embeddedViewContainer) {
        isVisible = true
        // Only the latest embedded view stays; a second call replaces the first.
        removeAllViews()
        addView(view)
    }
    fun setMessage(message: CharSequence) = with(binding.message) {
        isVisible = true
        text = message
    }
    fun setNegativeButton(button: DialogButton) = bindButton(binding.negativeButton, button)
    /**
     * Besides showing the neutral button, hides the margin view, which nothing here shows again.
     */
    fun setNeutralButton(button: DialogButton) {
        binding.marginView.isVisible = false
        bindButton(binding.neutralButton, button)
    }
    fun setOnDismissClickListener(listener: () -> Unit) {
        onDismiss = listener
    }
    fun setPositiveButton(button: DialogButton) = bindButton(binding.positiveButton, button)
    fun bindButton(view: TextView, button: DialogButton) = view.run {
        isVisible = true
        text = button.text
        // Without a colorInt, the color comes from the color resource with this id.
        setTextColor(button.colorInt ?: ContextCompat.getColor(context, 2131034139))
        setOnClickListener {
            button.onClick()
            onDismiss()
        }
    }
    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
