package circlet.android.ui.documents.all

import android.view.View
import circlet.android.ui.mr.MergeRequestDetailsFragment

class ClickActionListener(private val action:()->Unit, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every index, including ones not listed, ends by running the action; the extra reference
        // in the second branch has no effect on it.
        when(this.index){
            0 -> {
                this.action.invoke()}
            1 -> {MergeRequestDetailsFragment.Companion
                this.action.invoke()}
            2 -> this.action.invoke()
            else -> this.action.invoke()
        }
    }
}
