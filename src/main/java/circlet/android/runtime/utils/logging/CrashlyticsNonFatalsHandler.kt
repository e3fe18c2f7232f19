/*
 * Sends SEVERE log records to Firebase Crashlytics as non-fatal exceptions and ignores every other
 * level.
 */
package circlet.android.runtime.utils.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

class CrashlyticsNonFatalsHandler : Handler() {

    override fun publish(record: LogRecord?) {
        val record = record ?: return
        if (Level.SEVERE != record.level) {
            return
        }
        // With no thrown error, the message is wrapped in a new Throwable whose stack points at
        // this method.
        val exception = record.thrown ?: Throwable(record.message)
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    override fun flush() {
        // Nothing to do
    }

    override fun close() {
        // Nothing to do
    }

}
