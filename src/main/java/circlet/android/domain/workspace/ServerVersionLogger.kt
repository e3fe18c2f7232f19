/*
 * Writes a server version string to the Crashlytics log and, when debug logging is on, to the
 * debug log; null input does nothing.
 */
package circlet.android.domain.workspace

import circlet.android.runtime.utils.logging.logger
import com.google.firebase.crashlytics.FirebaseCrashlytics

object ServerVersionLogger : (String?) -> Unit {
    override fun invoke(v: String?) {
        if (v != null) {
            // Only the text before the first newline is kept, and a string without a newline is
            // used whole.
            val version = v.split('\n')[0]

            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("Server version $version")

            if (logger.isDebugEnabled()) {
                logger.debug("Server version $version")
            }
        }
    }
}
