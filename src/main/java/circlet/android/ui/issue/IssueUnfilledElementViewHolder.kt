/*
 * Creates the row view for an unfilled issue attribute and holds its view binding. Element is the
 * only holder kind that the adapter creates.
 */
package circlet.android.ui.issue

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueUnfilledElementBinding

sealed class IssueUnfilledElementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Element(context: Context) : IssueUnfilledElementViewHolder(
        LayoutInflater.from(context).inflate(R.layout.issue_unfilled_element, null).apply {
            /**
             * Width wraps content and height matches the parent.
             */
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
        }
    ) {
        // The binding is made once per holder and reused on every bind.
        val binding = IssueUnfilledElementBinding.bind(itemView)
    }
}
