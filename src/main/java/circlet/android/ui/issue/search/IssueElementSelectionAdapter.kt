package circlet.android.ui.issue.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.utils.images.ImageType
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.makeNested

/**
 * The rows of the issue field value selection: the element's display text, its avatar for
 * members, and a check mark for the selected values. A tap hands the element to [onElementSelected].
 */
class IssueElementSelectionAdapter(
    private val onElementSelected: (IssueElementSelectionContract.Element) -> Unit
) : ListAdapter<IssueElementSelectionContract.Element, IssueElementSelectionViewHolder>(ElementDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueElementSelectionViewHolder =
        IssueElementSelectionViewHolder.Element(parent.context)

    override fun onBindViewHolder(holder: IssueElementSelectionViewHolder, position: Int) {
        // The avatar load of the previous item bound to this holder is ended first.
        holder.lifetimeSource?.terminate()
        holder.lifetimeSource = null

        val element = getItem(position)
        holder.itemView.setOnClickListener { onElementClick(element) }

        holder as IssueElementSelectionViewHolder.Element
        holder.binding.apply {
            // A new tag has no name yet: its row shows the text it is created from.
            title.text = element.subtitle ?: (element as? IssueElementSelectionContract.Element.Tag)?.newText ?: ""
            selectedItemCheckbox.isChecked = element.selected

            val avatar: Triple<TD_MemberProfile?, Lifetime, circlet.android.runtime.utils.images.ImageLoader>? = when (element) {
                is IssueElementSelectionContract.Element.Profile -> Triple(element.value, element.lifetime, element.imageLoader)
                is IssueElementSelectionContract.Element.Assignee -> Triple(element.profile, element.lifetime, element.imageLoader)
                else -> null
            }
            if (avatar == null) {
                searchItemProfile.visibility = View.GONE
            } else {
                searchItemProfile.visibility = View.VISIBLE
                val lifetime = avatar.second.makeNested()
                holder.lifetimeSource = lifetime
                avatar.third.loadImage(lifetime, ImageType.SimpleAvatarImage(searchItemProfile, avatar.first))
            }
        }
    }

    fun onElementClick(element: IssueElementSelectionContract.Element) {
        onElementSelected(element)
    }

    private class ElementDiffCallback : DiffUtil.ItemCallback<IssueElementSelectionContract.Element>() {
        override fun areItemsTheSame(
            oldItem: IssueElementSelectionContract.Element,
            newItem: IssueElementSelectionContract.Element
        ): Boolean = oldItem.title == newItem.title

        override fun areContentsTheSame(
            oldItem: IssueElementSelectionContract.Element,
            newItem: IssueElementSelectionContract.Element
        ): Boolean = oldItem == newItem
    }
}
