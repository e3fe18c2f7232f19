/*
 * Wraps an IssueParentView in a RecyclerView holder that spans the full width and takes the
 * content's height.
 */
package circlet.android.ui.issue

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.IssueChipBinding

abstract class IssueParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Parent(context: Context) : IssueParentViewHolder(IssueParentView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
        // Binds child 0 of the wrapper, which is the inflated issue chip layout, so
        // IssueParentView must keep it as its first child.
        val binding: IssueChipBinding = IssueChipBinding.bind((itemView as ViewGroup).getChildAt(0))
    }
}
