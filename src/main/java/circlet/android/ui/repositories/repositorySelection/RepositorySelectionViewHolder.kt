/*
 * Provides the RecyclerView holder for a repository row. The sealed base has one subtype,
 * Repository, which inflates the repository_item layout itself and exposes it through the
 * generated binding class.
 */
package circlet.android.ui.repositories.repositorySelection

import android.content.Context
import android.support.v4.media.FluxIdAndLayoutHelpers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.RepositoryItemBinding

internal sealed class RepositorySelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @StabilityInferred(parameters = 0)
    class Repository(context: Context) :
        RepositorySelectionViewHolder(
            createItemView(
                context
            )
        ) {

        /**
         * Binds to itemView, which is the view that createItemView produced for the superclass
         * constructor.
         */
        val binding = RepositoryItemBinding.bind(itemView)

        companion object {
            // The layout is inflated with a null parent, so the root has no list layout parameters
            // until they are set here.
            private fun createItemView(context: Context): View {
                return LayoutInflater.from(context)
                    .inflate(R.layout.repository_item, null)
                    // width -1 (match parent), height -2 (wrap content)
                    .apply { FluxIdAndLayoutHelpers.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this) }
            }
        }
    }
}
