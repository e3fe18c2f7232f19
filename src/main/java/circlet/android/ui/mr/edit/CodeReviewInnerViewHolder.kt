/*
 * Defines the view holders for the commit rows and the profile rows of the code review edit
 * screen. Each holder inflates its own layout with no parent, gives it full width and content
 * height, and then binds the generated view binding to that root view.
 */
package circlet.android.ui.mr.edit

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.support.v4.media.FluxIdAndLayoutHelpers
import com.jetbrains.space.R
import com.jetbrains.space.databinding.CodeCommitEditItemBinding
import com.jetbrains.space.databinding.CodeReviewerEditItemBinding
import libraries.coroutines.extra.LifetimeSource

abstract class CodeReviewInnerViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Starts as null. Whoever binds the holder sets it, so code that reads it must handle null.
     */
    var lifetime: LifetimeSource? = null

    class Commit(context: Context) : CodeReviewInnerViewHolder(inflateCommitView(context)) {
        val commitBinding = CodeCommitEditItemBinding.bind(rootView)
    }

    class Profile(context: Context) : CodeReviewInnerViewHolder(inflateProfileView(context)) {
        val profileBinding = CodeReviewerEditItemBinding.bind(rootView)
    }
}

/**
 * Inflating with a null parent drops the layout_* attributes of the root view, so the size is set
 * here instead. Without that step the row would have no layout params of its own.
 */
private fun inflateCommitView(context: Context): View {
    val view = View.inflate(context, R.layout.code_commit_edit_item, null)
    FluxIdAndLayoutHelpers.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, view)
    return view
}

private fun inflateProfileView(context: Context): View {
    val view = View.inflate(context, R.layout.code_reviewer_edit_item, null)
    FluxIdAndLayoutHelpers.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, view)
    return view
}
