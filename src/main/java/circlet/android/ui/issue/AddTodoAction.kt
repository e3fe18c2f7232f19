/*
 * Dispatches an AddTodo action for the stored location to the fragment, then shows a short toast
 * only if a context is still attached.
 */
package circlet.android.ui.issue

import android.content.Context
import android.widget.Toast

class AddTodoAction(private val fragment: EditIssueFragment, private val location: String) : Function0<Unit> {
  override fun invoke() {
    fragment.dispatchAction(EditIssueContract.Action.AddTodo(location))
    val context: Context? = fragment.context
    if (context != null) {
      Toast.makeText(context, 2131952252, Toast.LENGTH_SHORT).show()
    }
  }
}
