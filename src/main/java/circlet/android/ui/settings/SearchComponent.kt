/*
 * Wraps a search field in a FrameLayout and turns each text edit into a signal event that callers
 * subscribe to, with or without debouncing. Every subscription takes its lifetime from
 * queryLifetimes, which dispose also terminates. The clear button empties the field, and the
 * resulting edit hides that button again. A boolean styled attribute read at construction decides
 * whether the root gets the input background.
 */
package circlet.android.ui.settings

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.hideKeyboardView
import circlet.android.runtime.utils.showKeyboard
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchBinding
import kotlin.jvm.JvmOverloads
import libraries.coroutines.extra.Lifetime
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.debounce

class SearchComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {
    val binding: ViewSearchBinding
    private val queryChanges: SignalImpl<Editable?> = Signal()
    private val queryLifetimes: SequentialLifetimes = SequentialLifetimes(Lifetime.Eternal)

    init {
        // Inflated unattached and then added by hand, so the binding is bound to the inflated
        // child rather than to this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_search, this, false)
        addView(view)
        binding = ViewSearchBinding.bind(view)

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit fires, including clearing the field, so listeners receive an empty
                // Editable when the clear button is pressed.
                queryChanges.fire(s)
                if (s.isNullOrEmpty()) {
                    // Hiding waits 150 before it runs, while a non-empty text shows the button at
                    // once.
                    binding.search.postDelayed({ binding.clear.isVisible = false }, 150)
                } else {
                    // Going through closeEnabled keeps the button hidden after disableClose, even
                    // while text is present.
                    binding.clear.isVisible = closeEnabled
                }
            }
        })

        binding.clear.setOnClickListener {
            binding.search.setText("")
        }

        val array = context.obtainStyledAttributes(attrs, R.styleable.SearchComponent, 0, 0)
        // Reads index 0 of the SearchComponent styleable. When the attribute is absent it reads as
        // false, so the input background is applied.
        val isSolo = array.getBoolean(0, false)
        array.recycle()
        if (!isSolo) {
            binding.root.setBackgroundResource(com.jetbrains.space.R.drawable.bg_primary_input)
        }
    }

    /**
     * Null when the field has no Editable.
     */
    val text: String?
        get() = binding.search.text?.toString()

    /** False once [disableClose] has run: the clear button stays hidden. */
    private var closeEnabled = true

    /** Hides the clear button for good. */
    fun disableClose() {
        closeEnabled = false
        binding.clear.isVisible = false
    }

    /** The screen is leaving: the keyboard goes down and the field lets its focus go. */
    fun onInterceptedBackClicked() {
        hideKeyboard()
    }

    /** Ends the query listener's subscription. */
    fun dispose() {
        queryLifetimes.terminateCurrent()
    }

    fun hideKeyboard() {
        binding.search.hideKeyboardView(clearFocus = true)
    }

    fun showKeyboard() {
        binding.search.requestFocus()
        binding.search.showKeyboard()
    }

    fun setQueryListener(debounce: Int, block: (query: Editable?) -> Unit) {
        // Events are debounced by the given amount and delivered on mainContext.
        queryChanges.debounce(debounce, mainContext).subscribe({ block(it) }, queryLifetimes.next())
    }

    fun setAndInvokeQueryListener(listener: (query: Editable?) -> Unit) {
        // The listener runs once with the current text, and afterwards on every change without any
        // debounce.
        listener(binding.search.editableText)
        queryChanges.subscribe({ listener(it) }, queryLifetimes.next())
    }

    fun setText(text: String) {
        binding.search.setText(text)
    }

    fun setCounter(counter: String?) {
        // A null or empty counter hides the counter view.
        binding.counter.isVisible = !counter.isNullOrEmpty()
        binding.counter.text = counter
    }

    fun setHint(@StringRes resId: Int?) {
        if (resId == null) {
            // A null resource clears the hint instead of keeping the previous one.
            binding.search.hint = ""
        } else {
            binding.search.setHint(resId)
        }
    }

    fun setIcon(@DrawableRes res: Int?) {
        if (res != null) {
            binding.search.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, res), null, null, null
            )
        } else {
            binding.search.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        // Focus listeners go to the inner text field, so they track its focus and not the focus of
        // this wrapper.
        binding.search.onFocusChangeListener = l
    }
}
