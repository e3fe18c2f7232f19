/*
 * Sets up storage, settings, logging, lifecycle observers, the theme and the workspace connection
 * once per process, then passes process start and stop events on to that connection. The client
 * and telemetry reporter start as null and can be assigned later. workspaceConnection is only
 * valid after onCreate assigns it, and the ON_START and ON_STOP handlers rely on that.
 */
package circlet.android.app

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import circlet.android.app.workspace.WorkspaceConnection
import circlet.android.runtime.TelemetryReporter
import circlet.android.runtime.utils.ReflectionUtils
import circlet.android.runtime.utils.logging.LogManager
import circlet.android.runtime.utils.logging.logSlowUserTiming
import circlet.android.runtime.utils.logging.logger
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.paperdb.Paper
import libraries.klogging.KLoggers

class App : Application(), LifecycleObserver {

    var circletClient: KCircletClient? = null

    var telemetryReporter: TelemetryReporter? = null

    lateinit var workspaceConnection: WorkspaceConnection

    override fun onCreate() {
        super.onCreate()

        val log = KLoggers.createLoggerFromName { null }
        if (log.isInfoEnabled) log.info("Starting application")
        FirebaseCrashlytics.getInstance().log("Git commit hash: ")
        logger.info("Git commit hash: ")

        val trace = UserTiming.startMark("Initial initialization")
        Paper.init(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        AppSettings.init(this)
        // AppSettings.init must run first; developer mode defaults to false when the key is
        // absent.
        AppConfig.developerMode = AppSettings.sharedPrefs.getBoolean("developerMode", false)
        // Lambdas are passed instead of values, so logging sees the client and reporter once they
        // are assigned rather than the nulls present at this point.
        LogManager.initLogging(this, { circletClient }, { telemetryReporter }, AppSettings.logLevel)

        registerActivityLifecycleCallbacks(ApplicationLifecycle)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())
        // When no theme has been stored, -1 is used, which AppCompatDelegate treats as
        // MODE_NIGHT_FOLLOW_SYSTEM.
        AppCompatDelegate.setDefaultNightMode(
            getSharedPreferences("space.android.theme", MODE_PRIVATE).getInt("space.android.selectedTheme", -1)
        )
        workspaceConnection = WorkspaceConnection(this)

        // Ends the timing mark started before Paper.init, so the ReflectionUtils setup below falls
        // outside the measured span.
        UserTiming.logSlowUserTiming(trace, "Complete initial initialization")
        ReflectionUtils.initActuals()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        workspaceConnection.onAppStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        workspaceConnection.onAppStop()
    }

}
