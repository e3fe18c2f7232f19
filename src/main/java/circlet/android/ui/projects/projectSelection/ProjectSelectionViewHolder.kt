/*
 * Holds the RecyclerView view holders for the project picker: a base holder with an optional
 * lifetime source, and a Project holder that inflates project_item and binds it.
 */
package circlet.android.ui.projects.projectSelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.ProjectItemBinding
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource

abstract class ProjectSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Starts as null, so a holder can exist before any lifetime is assigned.
     */
    var lifetime: LifetimeSource? = null

    class Project(context: Context) : ProjectSelectionViewHolder(inflateItemView(context)) {
        val binding: ProjectItemBinding = ProjectItemBinding.bind(itemView)
    }

    companion object {
        private fun inflateItemView(context: Context): View {
            // With a null parent, the root's XML layout params are dropped, so width and height
            // are set here.
            val itemView = LayoutInflater.from(context).inflate(R.layout.project_item, null)
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return itemView
        }
    }
}
