package circlet.android.ui.issue

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueSubItemsBinding

class SubItemsView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : LinearLayout(context, attr) {

    /**
     * Inflating with this view as the parent attaches the layout's children directly under this
     * LinearLayout.
     */
    val binding = IssueSubItemsBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.background_rounded_white)
        // The elevation reuses the pane radius dimension rather than a dedicated elevation value.
        val elevation = resources.getDimension(R.dimen.pane_background_radius)
        setElevation(elevation)
    }

    /**
     * The bar is sized once the background has been laid out, so its measured width is known.
     */
    fun setCount(count: Int, total: Int) {
        binding.progressBackground.post(SetCountAction(this, count, total))
    }
}
