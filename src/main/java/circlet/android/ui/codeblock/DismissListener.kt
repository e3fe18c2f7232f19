package circlet.android.ui.codeblock

import android.content.DialogInterface

/** Clears the line highlight on the code view once the line actions dialog is dismissed */
class DismissListener(
    private val viewModel: CodeBlockContract.ViewModel,
    private val fragment: CodeBlockFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Nothing happens if the fragment's binding is gone. Any model other than LineActions
        // fails the cast.
        fragment.binding?.run {
            (viewModel as CodeBlockContract.ViewModel.LineActions).run {
                codeViewer.unhighlightLine(lineNumber)
            }
        }
    }
}
