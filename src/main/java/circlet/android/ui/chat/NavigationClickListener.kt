/*
 * Maps navigation button clicks to fragment actions by kind: 0 jumps up, 1 jumps down, 2 through 4
 * dispatch OnScrollButtonPressed, and 5 or any other value dispatches ClearScreenMode. No state is
 * kept, and each press sends one action.
 */
package circlet.android.ui.chat

import android.view.View

internal class NavigationClickListener(val fragment: ChatFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.dispatchAction(ChatContract.Action.NavigationJumpUp)
            1 -> fragment.dispatchAction(ChatContract.Action.NavigationJumpDown)
            2 -> fragment.dispatchAction(ChatContract.Action.OnScrollButtonPressed)
            3 -> fragment.dispatchAction(ChatContract.Action.OnScrollButtonPressed)
            4 -> fragment.dispatchAction(ChatContract.Action.OnScrollButtonPressed)
            5 -> fragment.dispatchAction(ChatContract.Action.ClearScreenMode)
            else -> fragment.dispatchAction(ChatContract.Action.ClearScreenMode)
        }
    }
}
