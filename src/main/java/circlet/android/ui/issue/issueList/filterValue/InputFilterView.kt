/*
 * A text field with a clear button, used to filter by typed text. Each text change goes at once to
 * the listener from setFilterUpdateListener. After 300 ms, the clear button's visibility is worked
 * out again from clearButtonVisible and whether there is any text. The constructor inflates the
 * layout into this view and binds it before any other code reads binding. inputView and
 * inputLayout let callers adjust the field directly. setClearListener replaces the clear button's
 * constructor handler, so both handlers empty the field, but only the newest listener runs.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import circlet.android.runtime.utils.showKeyboard
import circlet.android.ui.common.button.setSingleClickListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewInputFilterBinding

class InputFilterView : FrameLayout {

    private val binding: ViewInputFilterBinding
    val inputView: TextInputEditText
    val inputLayout: TextInputLayout

    /**
     * This is null until setFilterUpdateListener is called, so text changes before then reach no
     * listener.
     */
    private var filterUpdateListener: ((Editable?) -> Unit)? = null
    /**
     * Applies at once, ignoring whether there is text; the next text change applies the text check
     * again.
     */
    var clearButtonVisible: Boolean = true
        set(value) {
            field = value
            binding.clear.isVisible = value
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_input_filter, this)
        this.binding = ViewInputFilterBinding.bind(this)

        val icon: ImageView = binding.clear
        val inputLayout: TextInputLayout = binding.inputLayout
        val inputView: TextInputEditText = binding.input

        this.setBackgroundResource(R.drawable.bg_on_v99v32)
        inputView.setCompoundDrawablesRelative(null, null, null, null)
        inputView.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(text: Editable?) {
                // The clear button is shown only when enabled and there is text to clear
                binding.input.postDelayed({
                    // text is the field's live Editable, so the check reads its content when the
                    // delayed block runs, not at the moment of the change.
                    val isVisible = clearButtonVisible && !text.isNullOrEmpty()
                    binding.clear.isVisible = isVisible
                }, 300)
                // This call is not delayed, so the listener sees every change as it happens, even
                // changes the button check runs late for.
                filterUpdateListener?.invoke(text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        icon.setSingleClickListener {
            // Setting empty text fires afterTextChanged, so the filter listener gets the empty
            // text and the button hides after the delay.
            binding.input.setText("")
        }

        this.inputView = inputView
        this.inputLayout = inputLayout
    }

    fun setTextAndFocus(text: String?, focus: Boolean) {
        binding.input.setText(text)
        if (focus) {
            val text = binding.input
            text.requestFocus()
            // Selection and keyboard are posted so they run after the new text and the focus
            // change are handled. The cursor goes to the end, so the text "abc" leaves it at 3.
            text.post {
                text.setSelection(text.length())
                text.showKeyboard()
            }
        }
    }

    val text: String? get() = binding.input.text?.toString()

    fun setClearListener(listener: () -> Unit) {
        binding.clear.setSingleClickListener {
            binding.input.setText("")
            // The field is emptied before the listener runs, so the listener already sees no text.
            listener.invoke()
        }
    }

    fun setDoneActionListener(listener: () -> Unit) {
        // Returns true only for the Done action, so other editor actions keep their default
        // handling.
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener.invoke()
                true
            } else {
                false
            }
        }
    }

    fun setFilterUpdateListener(listener: (Editable?) -> Unit) {
        this.filterUpdateListener = listener
        // The new listener is called once right away with the current text, so it starts in step
        // with the field.
        listener.invoke(binding.input.editableText)
    }

    fun setInputType(type: Int) {
        binding.input.inputType = type
    }
}
