/*
 * Renders the breadcrumb path from Dir entries. Each row shows either the entry's icon or its
 * name, with a divider before every row except the first, and the last entry drawn in a different
 * colour. Clicks go through a ClickDispatcher that carries the item. Both submitList overloads
 * check whether the new list is the same size as the current one and pass the inverse of that
 * result to their commit wrapper.
 */
package circlet.android.ui.documents.folders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.utils.setEndPadding
import circlet.android.runtime.utils.setStartPadding
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.chat.messageRender.common.DeferredUiAction
import circlet.android.ui.dashboard.DashboardUpdateRunnable
import com.jetbrains.space.databinding.DocumentPathItemBinding
import com.jetbrains.space.R
import app.listeners.ClickDispatcher

class PathAdapter(
    val onItemClick: (Dir) -> Unit
) : ListAdapter<Dir, VH>(Diff()) {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            DocumentPathItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)

        val isLast = position == itemCount - 1
        val isFirstItem = position == 0

        holder.binding.run {
            val resources = root.context.resources
            // The last entry, the open folder, uses grey0; all earlier entries use grey2.
            text.setTextColorRes(if (isLast) R.color.grey0 else R.color.grey2)
            divider.isVisible = position > 0

            // An entry with an icon hides its text, and an entry without one shows its name.
            if (item.iconRes != null) {
                image.setImageResource(item.iconRes)
                image.visibility = View.VISIBLE
                text.visibility = View.GONE
            } else {
                image.visibility = View.GONE
                text.visibility = View.VISIBLE
                text.text = item.name
            }

            root.setOnClickListener(ClickDispatcher(this@PathAdapter, 28, item))

            // Padding goes only on the outer edges, and a single-entry path gets both; each branch
            // resets the padding because holders are reused.
            if (isFirstItem) {
                text.setStartPadding(resources.getDimension(R.dimen.spacing_s).toInt())
            } else {
                text.setStartPadding(0)
            }

            if (isLast) {
                text.setEndPadding(resources.getDimension(R.dimen.spacing_s).toInt())
            } else {
                text.setEndPadding(0)
            }
        }
    }

    override fun submitList(list: List<Dir>?) {
        // needUpdate is true when, for example, 3 entries are replaced by 3; the wrapper then
        // receives false.
        val needUpdate = list != null && itemCount == list.size
        super.submitList(list, DeferredUiAction(!needUpdate, this, 3))
    }

    override fun submitList(list: List<Dir>?, commitCallback: Runnable?) {
        val needUpdate = list != null && itemCount == list.size
        super.submitList(list, DashboardUpdateRunnable(!needUpdate, this, commitCallback))
    }
}
