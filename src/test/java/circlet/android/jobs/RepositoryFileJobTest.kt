package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.TeamServer

/** A repository's file: tapped in the repository's file tree, it opens on its code's lines. */
@RunWith(RobolectricTestRunner::class)
class RepositoryFileJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserReadsARepositorysFile() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo")?.id == R.id.projectSelectionView })

        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Repositories") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Repositories")!!)
        assertTrue(user.awaitUntil { shown(screen, "demo") != null })
        click(shown(screen, "demo")!!)

        // The file tree's directory, then its file: the file opens on its code, line by line.
        assertTrue(user.awaitUntil { shown(screen, "src") != null })
        click(shown(screen, "src")!!)
        assertTrue(user.awaitUntil { shown(screen, "Main.kt") != null })
        click(shown(screen, "Main.kt")!!)
        val code = server.api.area<ProjectArea>().git.texts.getValue("src/Main.kt").lines().first()
        assertTrue(user.awaitUntil { shown(screen, code) != null })
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
