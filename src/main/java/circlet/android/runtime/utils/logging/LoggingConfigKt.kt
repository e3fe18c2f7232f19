/*
 * Returns logs/logs.txt under the app's internal files directory, creating the logs directory if
 * needed. On failure or an exception it writes an emergency logcat entry and returns null. The
 * file itself is not created here.
 */
package circlet.android.runtime.utils.logging

import android.content.Context
import android.util.Log
import java.io.File
import java.util.Locale
import org.joda.time.format.DateTimeFormat

fun logFile(context: Context): File? {
    try {
        val dir = File(context.filesDir, "logs")
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.wtf("LoggingConfigEmergency", "Failed to create logs dir.")
                return null
            }
        }
        return File(dir, "logs.txt")
    } catch (th: Exception) {
        Log.wtf("LoggingConfigEmergency", "Failed to create logs dir.")
        return null
    }
}
