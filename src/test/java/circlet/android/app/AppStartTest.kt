package circlet.android.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import circlet.android.ui.workspaces.AddWorkspaceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, with Robolectric as Android's host: it creates App from the manifest, then the
 * launcher activity, and starts each activity that the screen asks for. Prints what the last screen
 * shows and saves its screenshot (target/start/screen.png, or the path in -Dstart.screenshot).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun firstStartOpensTheAddWorkspaceScreenWhoseAddressSignInUses() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)

        val activity = startApp(app)

        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        printViews(root, "  ")
        val shot = File(System.getProperty("start.screenshot") ?: "target/start/screen.png")
        shot.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${shot.absolutePath}")

        assertEquals(AddWorkspaceActivity::class.java, activity.javaClass)

        // The address that the user types is where the sign-in goes.
        val screen = activity as AddWorkspaceActivity
        screen.binding!!.workspaceAddress.setText("localhost:8080")
        screen.binding!!.manualLogIn.performClick()
        // The screen may open others as the workspace changes; the sign-in is the browser's view of the address.
        val signIn = generateSequence { awaitStartedActivity(app) }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("http://localhost:8080/oauth/auth", signIn.data!!.buildUpon().clearQuery().build().toString())
        assertEquals("circlet://oauth", signIn.data!!.getQueryParameter("redirect_uri"))
    }

    /** Creates the launcher activity, then each activity that the screen starts, and returns the last. */
    private fun startApp(app: android.app.Application): Activity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        while (true) {
            val next = awaitStartedActivity(app) ?: break
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        return activity
    }

    /** The start runs on background threads: idles the main looper until an activity is started, or 60 s pass. */
    private fun awaitStartedActivity(app: android.app.Application): Intent? {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        println(indent + view.javaClass.name + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }
}
