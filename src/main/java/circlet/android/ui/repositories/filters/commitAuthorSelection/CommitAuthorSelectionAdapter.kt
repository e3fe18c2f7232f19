/*
 * Shows author search results as selectable rows and reports a tapped row through onItemClick.
 * Each bind ties the holder to the result's lifetime and loads the avatar within it. It then picks
 * which text lines show from the name, email and profile.
 */
package circlet.android.ui.repositories.filters.commitAuthorSelection

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionContract.AuthorSearchResult
import com.jetbrains.space.R

internal class CommitAuthorSelectionAdapter(
    internal val onItemClick: (AuthorSearchResult) -> Unit,
) : ListAdapter<AuthorSearchResult, RecyclerView.ViewHolder>(AuthorSelectionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = AuthorSelectionViewHolder.Author(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = getItem(position)
        val vh = holder as AuthorSelectionViewHolder
        // The avatar load below asserts vh.lifetime is non-null, so this bind has to come before
        // it.
        vh.bindLifetime(result.lifetime)
        vh.itemView.setOnClickListener { onItemClick(result) }
        when (vh) {
            is AuthorSelectionViewHolder.Author -> vh.binding.run {
                // Selected rows get the blueish ripple and a visible checkmark; other rows keep
                // the white ripple with no checkmark.
                root.foreground = ContextCompat.getDrawable(vh.itemView.context, if (result.selected) (R.drawable.ripple_blueish) else R.drawable.ripple_white)
                searchItemProfile.visibility = View.VISIBLE

                result.imageLoader.loadImage(
                    vh.lifetime!!,
                    ImageType.SimpleAvatarImage(
                        view = searchItemProfile,
                        profile = result.profile,
                        profileName = result.name,
                        sizeRes = 120
                    )
                )

                // The email line shows only for a named author with no profile. Name Ann with a
                // null profile shows Ann plus the email line. Ann with a profile shows only Ann. A
                // blank name puts the email in the subtitle and hides the title.
                val useSubtitle = !result.name.isNullOrBlank() && result.profile == null

                subtitle.maxLines = 1
                subtitle.text = if (result.name.isNullOrBlank()) {
                    result.email
                } else {
                    result.name
                }

                title.visibility = if (useSubtitle) View.VISIBLE else View.GONE
                title.text = result.email

                selectedItemCheckmark.visibility = if (result.selected) View.VISIBLE else View.GONE
            }
        }
    }
}
