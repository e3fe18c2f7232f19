/*
 * Logs foreground and background transitions to the app logger and as Crashlytics breadcrumbs. App
 * registers this listener with the process lifecycle, so ON_START and ON_STOP fire for the app as
 * a whole rather than for single activities.
 */
package circlet.android.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import circlet.android.runtime.utils.logging.logger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AppLifecycleListener : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        if (logger.isInfoEnabled) logger.info("App moved to the background")
        FirebaseCrashlytics.getInstance().log("App background")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        if (logger.isInfoEnabled) logger.info("App moved to the foreground")
        FirebaseCrashlytics.getInstance().log("App foreground")
    }
}
