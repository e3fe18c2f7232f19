/*
 * Deletes the log file if logFile returns one that exists and toasts success; otherwise it toasts
 * R.string.record_not_so_much_git_log. Both branches only build a Toast, and the trailing show()
 * displays whichever was chosen.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.widget.Toast

import circlet.android.R
import circlet.android.runtime.utils.logging.logFile

class DeleteLogFile(private val context: Context) : () -> Unit {
    override fun invoke() {
        logFile(context).let {
            if (it != null && it.exists()) {
                it.delete()
                Toast.makeText(context, "Log file has been deleted", Toast.LENGTH_SHORT)
            } else Toast.makeText(context, R.string.record_not_so_much_git_log, Toast.LENGTH_SHORT)
        }.show()
    }
}
