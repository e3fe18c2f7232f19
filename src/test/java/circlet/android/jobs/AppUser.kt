package circlet.android.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import circlet.android.app.App
import circlet.android.ui.main.MainActivity
import circlet.android.ui.workspaces.AddWorkspaceActivity
import com.google.firebase.provider.FirebaseInitProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import teamserver.TeamServer

/** The user of the app in a job test: starts it, follows the screens it opens, and plays the browser. */
class AppUser {
    val app = RuntimeEnvironment.getApplication() as App

    init {
        // Android creates the manifest's content providers as the process starts; Robolectric, only when asked
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
    }

    /**
     * Signs in to [server] from the add-workspace screen, through the browser's redirect, and returns the
     * screen where that ends (the app's introduction on a first sign-in).
     */
    fun signIn(server: TeamServer): Activity {
        val add = startApp() as AddWorkspaceActivity
        add.binding!!.workspaceAddress.setText(server.url)
        add.binding!!.manualLogIn.performClick()
        // The app opens the server's sign-in page in the browser; the test plays the browser, and
        // Android hands the redirect back to the activity that the manifest names for it.
        val page = generateSequence { awaitStartedActivity() }.first { it.action == Intent.ACTION_VIEW }
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(browse(page.data.toString())))
        redirect.setClassName(app, app.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        return follow(redirect)
    }

    /** The browser on the sign-in page: it opens [url] and returns where the server redirects it. */
    private fun browse(url: String): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build()).execute()
            .use { it.header("Location")!! }

    fun startApp(): Activity =
        follow(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java))

    /** Creates the activity of [intent], then each activity that the screens start, and returns the last. */
    fun follow(intent: Intent): Activity {
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        while (true) {
            val next = awaitStartedActivity() ?: break
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        return activity
    }

    /** The app works on background threads: idles the main looper until an activity is started, or 10 s pass. */
    fun awaitStartedActivity(): Intent? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Idles the main looper until [done] holds, or 30 s pass (a loaded machine is slow); returns whether it held. */
    fun awaitUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
}
