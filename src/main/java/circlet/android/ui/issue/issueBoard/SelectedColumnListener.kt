/*
 * Callback that reports which board column, by index, became selected.
 */
package circlet.android.ui.issue.issueBoard

interface SelectedColumnListener {
    fun onColumnSelected(column: Int)
}
