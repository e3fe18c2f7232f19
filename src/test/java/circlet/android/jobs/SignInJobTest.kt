package circlet.android.jobs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import circlet.android.app.App
import circlet.android.ui.main.MainActivity
import circlet.android.ui.onboarding.OnBoardingActivity
import circlet.android.ui.workspaces.AddWorkspaceActivity
import com.google.firebase.provider.FirebaseInitProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import teamserver.TeamServer

/**
 * Sign-in, the app's first job: from the add-workspace screen to the main screen, against the
 * team server's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserSignsInToTheServerAndLandsOnTheMainScreen() {
        val app = RuntimeEnvironment.getApplication() as App
        // Android creates the manifest's content providers as the process starts; Robolectric, only when asked
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        val add = startApp(app) as AddWorkspaceActivity
        add.binding!!.workspaceAddress.setText(server.url)
        add.binding!!.manualLogIn.performClick()

        // The app opens the server's sign-in page in the browser; the test plays the browser, and
        // Android hands the redirect back to the activity that the manifest names for it.
        val page = generateSequence { awaitStartedActivity(app) }.first { it.action == Intent.ACTION_VIEW }
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(browse(page.data.toString())))
        redirect.setClassName(app, app.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        // A first sign-in ends on the app's introduction; then the user opens the app again.
        assertEquals(OnBoardingActivity::class.java, follow(app, redirect).javaClass)

        val main = startApp(app)
        assertEquals(MainActivity::class.java, main.javaClass)
        assertEquals(server.data.me.username, app.workspaceConnection.activeUserSession.value!!.workspace.statusProperty.value.username)
        assertEquals(server.data.org, app.workspaceConnection.workspaces.value!!.workspacesProperty.value.single().loggedWorkspaceInfo!!.name)
    }

    /** The browser on the sign-in page: it opens [url] and returns where the server redirects it. */
    private fun browse(url: String): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build()).execute()
            .use { it.header("Location")!! }

    private fun startApp(app: Application): Activity =
        follow(app, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java))

    /** Creates the activity of [intent], then each activity that the screens start, and returns the last. */
    private fun follow(app: Application, intent: Intent): Activity {
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        while (true) {
            val next = awaitStartedActivity(app) ?: break
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        return activity
    }

    /** The app works on background threads: idles the main looper until an activity is started, or 10 s pass. */
    private fun awaitStartedActivity(app: Application): Intent? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
