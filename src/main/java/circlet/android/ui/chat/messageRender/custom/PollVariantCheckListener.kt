/*
 * Copies a poll answer checkbox's state into the variant's preselectedByUser flag before notifying
 * the adapter, so the adapter already sees the new selection.
 */
package circlet.android.ui.chat.messageRender.custom

import android.widget.CompoundButton
import circlet.android.ui.chat.ChatContract

class PollVariantCheckListener(
    private val variant: ChatContract.PollMessageVariant,
    private val adapter: PollsAdapter
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        variant.preselectedByUser = isChecked
        adapter.onCheckboxClick()
    }
}
