/*
 * List adapter for tree rows. Each row is indented by depth and shows an icon for its state. A
 * title tap sends Select, and an icon tap sends Expand or Collapse through onAction. Updates are
 * diffed by itemId and then by equality.
 */
package circlet.android.ui.tree

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.setImageTint

import com.jetbrains.space.databinding.ItemTreeBinding

class TreeAdapter<Item>(private val onAction: (TreeContract.Action<Item>) -> Unit) : ListAdapter<TreeContract.Item<Item>, TreeAdapter.VH>(Diff<Item>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemTreeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)!!
        val binding = holder.binding
        // Indent is 16dp per level, so depth 2 gives a width of 32dp in pixels and depth 0 gives
        // no indent.
        binding.indent.layoutParams.width = item.indent * 16.dpToPx().toInt()
        binding.title.text = item.name
        // Non-folders always get the file icon, even while loading. Only loading folders show the
        // spinner, and all other folders show the arrow.
        val icon = when {
            !item.folder -> com.jetbrains.space.R.drawable.ic_file
            item.loading -> com.jetbrains.space.R.drawable.ic_spinner
            else -> com.jetbrains.space.R.drawable.ic_right
        }
        binding.icon.setImageResource(icon)
        binding.icon.setImageTint(2131034139)
        binding.title.setOnClickListener { onAction(TreeContract.Action.Select(item, null)) }
        // A loading item collapses on tap. Any other item, files included, sends Expand.
        binding.icon.setOnClickListener { onAction(if (item.loading) TreeContract.Action.Collapse(item) else TreeContract.Action.Expand(item)) }
    }

    class VH(val binding: ItemTreeBinding) : RecyclerView.ViewHolder(binding.root)

    class Diff<T> : DiffUtil.ItemCallback<TreeContract.Item<T>>() {

        /**
         * Rows are matched by itemId, so a row whose name or loading state changes is updated in
         * place.
         */
        override fun areItemsTheSame(oldItem: TreeContract.Item<T>, newItem: TreeContract.Item<T>): Boolean =
                oldItem.itemId == newItem.itemId

        override fun areContentsTheSame(old: TreeContract.Item<T>, new: TreeContract.Item<T>): Boolean =
                old == new

    }

}
