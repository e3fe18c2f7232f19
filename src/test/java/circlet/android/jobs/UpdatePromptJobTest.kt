package circlet.android.jobs

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import teamserver.TeamServer
import java.time.Duration

/**
 * The in-app update prompt: Play has had a newer version for more than a week; the main screen offers it,
 * the member accepts, Play downloads it, and the app offers to restart into it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UpdatePromptJobTest.PlayUpdates::class])
class UpdatePromptJobTest {
    /** Play under Robolectric answers nothing: the app is handed Play's own fake update manager. */
    @Implements(AppUpdateManagerFactory::class)
    class PlayUpdates {
        companion object {
            val play = FakeAppUpdateManager(RuntimeEnvironment.getApplication())

            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager = play
        }
    }

    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberUpdatesTheApp() {
        val play = PlayUpdates.play
        play.setUpdateAvailable(2)
        play.setClientVersionStalenessDays(8)
        val user = AppUser()
        user.signIn(server)
        user.startApp()

        // The main screen offers the update (after a short wait); the member accepts it, which starts Play's flow.
        val update = user.app.getString(R.string.in_app_update_button)
        assertTrue("the update is offered", awaitDialogText(user, update))
        click(find(ShadowDialog.getLatestDialog().window!!.decorView, update)!!)
        assertTrue("Play's update flow starts", user.awaitUntil { play.isConfirmationDialogVisible })

        // Play downloads it: the app offers to restart, and restarting completes the update.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        val restart = user.app.getString(R.string.in_app_update_restart_button)
        assertTrue("the restart is offered", awaitDialogText(user, restart))
        click(find(ShadowDialog.getLatestDialog().window!!.decorView, restart)!!)
        assertTrue("the update completes", user.awaitUntil { play.isInstallSplashScreenVisible })
    }

    /** Lets time pass on the main thread until the latest dialog shows [text]. */
    private fun awaitDialogText(user: AppUser, text: String) = user.awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it, text) } != null
    }

    private fun find(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
