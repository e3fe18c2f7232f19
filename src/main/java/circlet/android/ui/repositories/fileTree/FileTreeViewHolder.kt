/*
 * Holds the view holders for file tree rows. File inflates the git tree file item layout and keeps
 * its binding, so the adapter can fill the row without looking views up again.
 */
package circlet.android.ui.repositories.fileTree

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.ItemGitTreeFileBinding

abstract class FileTreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class File(context: Context) : FileTreeViewHolder(createItemView(context)) {
        val binding = ItemGitTreeFileBinding.bind(itemView)
        companion object {
            private fun createItemView(context: Context) =
                ItemGitTreeFileBinding.inflate(
                    LayoutInflater.from(context))
                    .run {
                        // Inflating without a parent leaves the root without layout params, so
                        // they are set here to make the row fill the list width and wrap its
                        // height.
                        root.layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        root
                    }
        }
    }
}
