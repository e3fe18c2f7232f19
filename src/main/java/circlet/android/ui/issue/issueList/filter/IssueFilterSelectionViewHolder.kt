/*
 * Holds the row views for the filter selection list. Filter is the one concrete holder. Its public
 * constructor inflates the search-item layout without a parent, gives it full width and content
 * height, and then binds that view.
 */
package circlet.android.ui.issue.issueList.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemBinding

abstract class IssueFilterSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Filter private constructor(view: View) : IssueFilterSelectionViewHolder(view) {
        val binding = ViewSearchItemBinding.bind(view)

        constructor(context: Context) : this(createView(context))

        companion object {
            private fun createView(context: Context): View {
                // With a null root, the root layout_ attributes from the XML are dropped, which is
                // why the layout params are set next.
                val view = LayoutInflater.from(context).inflate(R.layout.view_search_item, null)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return view
            }
        }
    }
}
