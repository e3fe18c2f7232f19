/*
 * Holds the view holders for commit rows. Commit inflates its layout with no parent and then sets
 * MATCH_PARENT width and WRAP_CONTENT height explicitly. It looks up each child by id once, at
 * construction, and stores them in an ItemCommitBinding.
 */
package circlet.android.ui.repositories.commitList

import android.content.Context
import android.support.v4.media.FluxIdAndLayoutHelpers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.LifetimeVh
import com.jetbrains.space.databinding.ItemCommitBinding
import com.jetbrains.space.R

abstract class CommitViewHolder(view: View) : LifetimeVh(view) {
    class Commit(context: Context) : CommitViewHolder(LayoutInflater.from(context)
        .inflate(2131493122, null)
        .apply { FluxIdAndLayoutHelpers.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this) }) {
        // Every child is resolved when the holder is created, so a missing id fails at once rather
        // than at bind time. The argument order must match the binding's constructor.
        val binding = ItemCommitBinding(
            itemView as LinearLayout,
            findRequiredView(2131296463),
            findRequiredView(2131296486),
            findRequiredView(2131296700),
            findRequiredView(2131296701),
            findRequiredView(2131297704),
            findRequiredView(R.id.title)
        )

        // A missing child throws with the id's resource name, which shows which view is absent
        // from the layout.
        private fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(itemView, id)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }
}
