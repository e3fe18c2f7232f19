/*
 * Runs one focus behaviour chosen by kind, with target cast to the type that branch expects: kind
 * 0 needs an AutoCompleteTextView, 1 a PollCreationVariantsAdapter, 2 a (Boolean) -> Unit, 3 an
 * IssueFilterValueSelectionFragment, 4 an AddWorkspaceActivity, and any other value an
 * Array<EditText>. A target of the wrong type for its kind throws ClassCastException on the first
 * focus change.
 */
package circlet.android.ui.absence

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.core.content.ContextCompat
import circlet.android.ui.chat.polls.PollCreationVariantsAdapter
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionFragment
import circlet.android.ui.workspaces.AddWorkspaceActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AbsenceFocusListener(
    val target: Any,
    val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val view = target as AutoCompleteTextView
                if (hasFocus)
                    // The drop-down opens 300 ms after focus arrives rather than at once; losing
                    // focus leaves it as it is.
                    view.postDelayed({ view.showDropDown() }, 300)
            }
            1 -> {
                val adapter = target as PollCreationVariantsAdapter
                if (hasFocus)
                    adapter.onFocus()
            }
            2 -> {
                // Unlike the other kinds, the callback hears about both gaining and losing focus.
                val callback = target as (Boolean) -> Unit
                callback(hasFocus)
            }
            3 -> {
                val fragment = target as IssueFilterValueSelectionFragment
                if (hasFocus) {
                    // Only expands the sheet, and does nothing when bottomSheetBehavior is null;
                    // losing focus does not collapse it.
                    fragment.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            4 -> {
                val activity = target as AddWorkspaceActivity
                // Focus changes are ignored while the view's window is not visible, and also when
                // binding is null.
                if (v.windowVisibility == View.VISIBLE) {
                    activity.binding?.let {
                        if (hasFocus) {
                            it.workspaceAddress.showDropDown()
                        }
                    }
                }
            }
            else -> {
                // The keyboard is hidden only if none of the listed fields holds focus, so moving
                // focus between two listed fields keeps it open. An empty array always hides it,
                // and this branch runs whether focus was gained or lost.
                val fields = target as Array<EditText>
                for (field in fields) {
                    if (field.hasFocus()) return
                }
                // hide soft keyboard
                ContextCompat.getSystemService(v.context, InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }
}
