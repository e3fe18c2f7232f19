/*
 * Shows a dialog with a numeric field, prefilled with the stored API timeout or 60000 if none is
 * set, and writes the result to the "apiTimeout" preference. Save stores the parsed number. Reset
 * stores -1, and Cancel does nothing. Both toasts show -1 as 60000 ms and ask for a restart.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.Toast

import circlet.android.app.AppSettings
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.showAlertDialogOptional

class ApiTimeoutDialog(private val context: Context) : () -> Unit {
    override fun invoke() {
        val timeout = EditText(context).also {
            it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            it.setText((AppSettings.apiTimeout ?: 60000).toString())
        }

        context.showAlertDialogOptional(
            positiveButton = DialogButton("Save") {
                val input = timeout.text.toString()
                // Input that does not parse falls back to -1, such as "1.5" (the decimal flag lets
                // it be typed) or an empty field. Values below -1 also become -1, e.g. -5 → -1.
                val value = try {
                    input.toInt()
                } catch (ignored: Throwable) {
                    -1
                }.takeIf { it >= -1 } ?: -1 // -1 as default

                AppSettings.sharedPrefs.edit().putInt(
                    "apiTimeout", value
                ).apply()

                Toast.makeText(context, "${if (value == -1) 60000 else value}ms is set. App restart is required.", Toast.LENGTH_SHORT).show()
            },
            negativeButton = DialogButton("Reset to default") {
                AppSettings.sharedPrefs.edit().putInt(
                    "apiTimeout", -1
                ).apply()

                Toast.makeText(
                    context,
                    "60000ms is set. App restart is required.",
                    Toast.LENGTH_SHORT
                ).show()
            },
            neutralButton = DialogButton("Cancel", ApiTimeoutCancel),
            customView = timeout
        )
    }
}
