/*
 * A vertical filter row that spans the parent's width with the default margin on all sides;
 * setAllAuthors switches it to the "all" state and makes a tap run the given callback.
 */
package circlet.android.ui.documents.all

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import circlet.android.runtime.utils.inflater
import com.jetbrains.space.R
import com.jetbrains.space.databinding.AuthorDocumentFilterBinding

class AuthorFilterView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    val binding: AuthorDocumentFilterBinding

    init {
        this.orientation = VERTICAL
        inflater(this).inflate(R.layout.author_document_filter, this)
        // Binding can only happen after the inflate call, because the layout's views must already
        // be children of this view.
        binding = AuthorDocumentFilterBinding.bind(this)

        // getDimension returns a float number of pixels, and toInt truncates it for the margins.
        val size = context.resources.getDimension(R.dimen.default_margin).toInt()
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .apply {
                this.setMargins(size, size, size, size)
            }
    }

    fun setAllAuthors(setAuthor: () -> Unit) {
        binding.run {
            authorAvatar.visibility = View.GONE
            remove.visibility = View.GONE
            value.setText(R.string.all)
            root.setOnClickListener {
                setAuthor()
            }
        }
    }
}
