/*
 * Decides whether to run an in-app update check by comparing today with a stored notification
 * date, then starts the check on the main context after a short delay. The date comes from the key
 * that AppSettings.setInAppUpdatesNotificationDate writes in the same yyyy-MM-dd pattern.
 */
package circlet.android.app

import circlet.android.runtime.mainContext
import circlet.platform.api.fromJodaDate
import circlet.platform.api.today
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import org.joda.time.format.DateTimeFormat
import java.util.Locale

object AppUpdaterManager : KLogging() {
    fun checkForUpdate(lifetime: LifetimeSource, context: AppUpdatesContext) {
        val str = AppSettings.sharedPrefs.getString("inAppUpdates_NotificationDate", "") ?: ""
        // An empty or malformed stored string makes parsing throw; falling back to today lets the
        // check go ahead, since today is not before today.
        val notificationDate = try {
            DateTimeFormat
                .forPattern("yyyy-MM-dd")
                .withLocale(Locale.ENGLISH)
                .parseDateTime(str)
                .let { fromJodaDate(it.toLocalDate()) }
        } catch (ex: Exception) {
            AppSettings.logger.error("Failed to get notification date. message=${ex.message},  str=$str")
            today()
        }

        // Only a stored date later than today skips the check.
        if (today().date < notificationDate.date) {
            AppUpdaterManager.logger.info { "in-app updates skip due to notification date. nexDate=${notificationDate.date} " }
            return
        }

        logger.info { "in-app updates are enabled" }

        // The launched check is tied to the given lifetime, and the same lifetime is passed on to
        // the updater.
        lifetime.launch(mainContext) {
            // short delay before checking for updates
            delayFor(1500)
            AppUpdaterFactory.factory().checkForUpdate(lifetime, context)
        }
    }
}
