/*
 * Callable that shows the short storage toast on the given activity each time it is invoked.
 */
package circlet.android.runtime

import android.app.Activity
import android.widget.Toast

private class ShowStorageToast(private val activity: Activity): () -> Unit {
    override fun invoke() {
        Toast.makeText(activity, R.string.storage_toast_message, Toast.LENGTH_SHORT).show()
    }
}
