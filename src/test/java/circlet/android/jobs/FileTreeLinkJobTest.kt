package circlet.android.jobs

import android.app.Instrumentation
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.TeamServer

/**
 * A link to a directory of a repository's files on a branch, viewed with the app while its main screen is up: the
 * file tree opens at that directory.
 */
@RunWith(RobolectricTestRunner::class)
class FileTreeLinkJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun aLinkOpensTheFileTreeAtItsDirectory() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView

        // Android hands the link to the running main screen (a single-task activity) as a new intent.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.url + "/p/demo/repositories/demo/files/main/src"))
        Instrumentation().callActivityOnNewIntent(main, link)

        // The repository's tree opens at the directory: its file, not the root's.
        assertTrue(user.awaitUntil { shown(screen, "Main.kt") != null && shown(screen, "README.md") == null })
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }
}
