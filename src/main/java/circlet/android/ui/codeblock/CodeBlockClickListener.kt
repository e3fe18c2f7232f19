/*
 * Routes a click on a code block fragment to one of four search behaviours, chosen by an integer
 * fixed at construction. The behaviours are closing search, opening the search bar and re-applying
 * its filter, and stepping to the next or previous result through dispatched actions.
 */
package circlet.android.ui.codeblock

import android.view.View
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.showAsFlex
import com.jetbrains.space.databinding.FragmentCodeBlockBinding

/** Handles the search related clicks of a [CodeBlockFragment]; [actionID] selects the action */
class CodeBlockClickListener(private val fragment: CodeBlockFragment, private val actionID: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The values are 0 to close, 1 to open, and 2 for the next result; any other value moves
        // to the previous result.
        when (actionID) {
            0 -> {
                fragment.closeSearch()
            }
            1 -> {
                val binding: FragmentCodeBlockBinding = fragment.binding!!
                binding.toolbarLayout.root.hide()
                binding.searchContainer.showAsFlex()
                binding.searchFab.hide()

                binding.searchComponent.showKeyboard()
                // Opening re-sends the current query, or an empty one when the field holds null,
                // with the negated toggle state, so results refresh as soon as the bar appears.
                fragment.dispatchAction(CodeBlockContract.Action.UpdateFilter(
                    binding.searchComponent.text ?: "", !fragment.binding!!.filterToggle.isChecked,
                ))
            }
            2 -> {
                fragment.dispatchAction(CodeBlockContract.Action.NextResult)
            }
            else -> {
                fragment.dispatchAction(CodeBlockContract.Action.PrevResult)
            }
        }
    }
}
