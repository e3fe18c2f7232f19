package circlet.android.ui.repositories.cherryPick

import android.view.View

// Mode 0 starts the cherry-pick, any other mode dismisses the sheet.
class CherryPickClickListener(val fragment: CherryPickFragment, val mode : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // Only mode 0 starts the cherry-pick; any other value closes the sheet without acting.
            0 -> fragment.dispatchAction(CherryPickContract.Action.StartCherryPick)
            else -> fragment.dismissSheet()
        }
    }
}
