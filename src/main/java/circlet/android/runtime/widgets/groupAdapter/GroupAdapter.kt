/*
 * Shows a settings-style list of GroupItem rows in a RecyclerView, with diffing done by
 * ListAdapter and GroupItemDiffCallback. Each item subtype maps to one ItemViewType, whose ordinal
 * is the view type that RecyclerView passes back to onCreateViewHolder to inflate the matching
 * layout and binding. onBindViewHolder then casts the holder's binding to the type that layout
 * produced. It fills in titles and checked states and wires switches and radio buttons to the
 * item's onClick.
 */
package circlet.android.runtime.widgets.groupAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jetbrains.space.R
import com.jetbrains.space.databinding.GroupDividerBinding
import com.jetbrains.space.databinding.GroupRadioItemBinding
import com.jetbrains.space.databinding.GroupRoundedBottomBinding
import com.jetbrains.space.databinding.GroupRoundedTopBinding
import com.jetbrains.space.databinding.GroupSpaceItemBinding
import com.jetbrains.space.databinding.GroupSwitchItemBinding
import com.jetbrains.space.databinding.GroupTextItemBinding
import com.jetbrains.space.databinding.GroupTitleItemBinding

/**
 * Items arrive through submitList, and GroupItemDiffCallback decides which rows change and need
 * rebinding.
 */
class GroupAdapter : ListAdapter<GroupItem, GroupAdapter.ViewHolder>(GroupItemDiffCallback()) {

    /**
     * Only the ordinal leaves the adapter, so getItemViewType and onCreateViewHolder must both go
     * through this enum, and values() indexes it back.
     */
    private enum class ItemViewType {
        SWITCH,
        RADIO_BUTTON,
        TEXT,
        DIVIDER,
        TITLE,
        ROUNDED_TOP,
        ROUNDED_BOTTOM,
        SPACE
    }

    /**
     * The binding is held as the base ViewBinding type and onBindViewHolder casts it back. That
     * works because each view type inflates exactly one binding class.
     */
    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * For example, a Text item gives TEXT, ordinal 2. The when has no else, so it compiles only
     * while it covers every GroupItem subtype; a new subtype needs a branch here and a matching
     * enum value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GroupItem.RadioButton -> ItemViewType.RADIO_BUTTON
            is GroupItem.Switch -> ItemViewType.SWITCH
            is GroupItem.Text -> ItemViewType.TEXT
            is GroupItem.Divider -> ItemViewType.DIVIDER
            is GroupItem.Title -> ItemViewType.TITLE
            is GroupItem.RoundedTop -> ItemViewType.ROUNDED_TOP
            is GroupItem.RoundedBottom -> ItemViewType.ROUNDED_BOTTOM
            is GroupItem.Space -> ItemViewType.SPACE
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A view type outside the enum's range throws ArrayIndexOutOfBoundsException. Here view
        // types come from getItemViewType.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.SWITCH -> {
                // attachToRoot is false because RecyclerView adds the row itself. The parent is
                // still passed so the layout params are resolved.
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_switch_item, parent, false)
                val binding = GroupSwitchItemBinding.bind(root)
                ViewHolder(binding)
            }
            ItemViewType.TEXT -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_text_item, parent, false)
                val binding = GroupTextItemBinding.bind(root)
                ViewHolder(binding)
            }
            ItemViewType.DIVIDER -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_divider, parent, false)
                val binding = GroupDividerBinding.bind(root)
                ViewHolder(binding)
            }
            ItemViewType.TITLE -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_title_item, parent, false)
                val binding = GroupTitleItemBinding.bind(root)
                ViewHolder(binding)
            }
            ItemViewType.RADIO_BUTTON -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_radio_item, parent, false)
                val binding = GroupRadioItemBinding.bind(root)
                ViewHolder(binding)
            }
            ItemViewType.ROUNDED_TOP -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_rounded_top, parent, false)
                val binding = GroupRoundedTopBinding.bind(root)
                ViewHolder(binding)
            }
            ItemViewType.ROUNDED_BOTTOM -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_rounded_bottom, parent, false)
                val binding = GroupRoundedBottomBinding.bind(root)
                ViewHolder(binding)
            }
            ItemViewType.SPACE -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.group_space_item, parent, false)
                val binding = GroupSpaceItemBinding.bind(root)
                ViewHolder(binding)
            }
        }
    }

    /**
     * Rows are recycled, so every bound field and listener must be set again here or the previous
     * item's values remain.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is GroupItem.Switch -> {
                // The cast holds because getItemViewType gave Switch items the SWITCH view type.
                val binding = holder.binding as GroupSwitchItemBinding
                binding.switchItem.apply {
                    text = item.title
                    // Detach the item's listener while restoring the checked state
                    setOnCheckedChangeListener { _, _ -> }
                    // The item's enabled flag serves as the checked state.
                    isChecked = item.enabled
                    // Installed only after the state is set, so only user toggles reach the
                    // click handler.
                    setOnCheckedChangeListener { _, checked ->
                        item.onClick(checked)
                    }
                }
            }
            is GroupItem.Text -> {
                val binding = holder.binding as GroupTextItemBinding
                binding.textView.text = item.title
            }
            is GroupItem.Title -> {
                val binding = holder.binding as GroupTitleItemBinding
                // Title items write into the layout's subtitleText view.
                binding.subtitleText.text = item.title
            }
            is GroupItem.Divider -> {
                // Divider, rounded-edge and space rows are static layouts with nothing to bind.
                Unit
            }
            is GroupItem.RoundedTop -> {
                Unit
            }
            is GroupItem.RoundedBottom -> {
                Unit
            }
            is GroupItem.Space -> {
                Unit
            }
            is GroupItem.RadioButton -> {
                // This relies on RADIO_BUTTON inflating GroupRadioItemBinding.
                val binding = holder.binding as GroupRadioItemBinding
                binding.radioButton.apply {
                    text = item.title
                    // Detach the item's listener while restoring the checked state
                    setOnCheckedChangeListener { _, _ -> }
                    isChecked = item.enabled
                    // Only selecting the button calls the item's click handler.
                    setOnCheckedChangeListener { _, checked ->
                        if (checked) item.onClick()
                    }
                }
            }
        }
    }
}
