package circlet.android.jobs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import circlet.android.ui.chat.messageRender.custom.CodeSnippetView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.TeamServer
import java.time.Duration

/** A code block in a message (a comment in a code review's timeline), tapped: the code block screen opens with its lines. */
@RunWith(RobolectricTestRunner::class)
class MessageCodeBlockJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensACodeBlockOfAMessage() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Mobile App") != null })
        click(shown(screen, "Mobile App")!!)
        assertTrue(user.awaitUntil { shown(screen, "Mobile App")?.id == R.id.projectSelectionView })

        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Code Reviews") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Code Reviews")!!)
        val area = server.api.area<ProjectArea>()
        val review = area.reviews.first { it.projectId == "p2" }
        assertTrue(user.awaitUntil { shown(screen, review.title) != null })
        click(shown(screen, review.title)!!)
        assertTrue(user.awaitUntil { shown(screen, "MOBILE-CR-1") != null })
        click(shown(screen, main.getString(R.string.code_review_tab_timeline))!!)

        // The timeline's comment shows its code block; tapped, the block opens on a screen of its own, with its line.
        val line = area.channels.comments.single { it.first == review.id }.third.lines()[2]
        assertTrue(user.awaitUntil { shown(screen, line) != null })
        click(shown(screen, line)!!)
        assertTrue(user.awaitUntil { texts(screen).any { it.text.toString() == line && generateSequence(it as View) { v -> v.parent as? View }.none { v -> v is CodeSnippetView } } })
    }

    // In a sandbox of its own (a package instrumented that holds no class makes its key differ): the app sets itself up once a process
    @Test
    @Config(instrumentedPackages = ["circlet.android.jobs.sandbox"])
    fun theUserSearchesACodeBlockForABracket() {
        // The user opens the code block of the review's comment, searches it for "(" and taps next: the counter shows the line's one bracket
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Mobile App") != null })
        click(shown(screen, "Mobile App")!!)
        assertTrue(user.awaitUntil { shown(screen, "Mobile App")?.id == R.id.projectSelectionView })
        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Code Reviews") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Code Reviews")!!)
        val area = server.api.area<ProjectArea>()
        val review = area.reviews.first { it.projectId == "p2" }
        assertTrue(user.awaitUntil { shown(screen, review.title) != null })
        click(shown(screen, review.title)!!)
        assertTrue(user.awaitUntil { shown(screen, "MOBILE-CR-1") != null })
        click(shown(screen, main.getString(R.string.code_review_tab_timeline))!!)
        val line = area.channels.comments.single { it.first == review.id }.third.lines()[2]
        assertTrue(user.awaitUntil { shown(screen, line) != null })
        click(shown(screen, line)!!)
        val block = { texts(screen).firstOrNull { it.text.toString() == line && generateSequence(it as View) { v -> v.parent as? View }.none { v -> v is CodeSnippetView } } }
        assertTrue(user.awaitUntil { block() != null })

        // The block's screen (the nearest view around its line that holds the search button): search opened, "(" typed, next tapped
        val page = generateSequence(block() as View) { it.parent as? View }.first { it.findViewById<View>(R.id.searchFab) != null }
        page.findViewById<View>(R.id.searchFab).performClick()
        page.findViewById<View>(R.id.searchComponent).findViewById<EditText>(R.id.search).setText("(")
        // Time passes while the user looks at the screen (the search waits for typing to settle)
        val looks = { done: () -> Boolean -> user.awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() } }
        val counter = main.getString(R.string.code_search_results, "1", "1")
        assertTrue("the screen shows: ${texts(page).map { it.text }.toList()}", looks { shown(page, counter) != null })
        page.findViewById<View>(R.id.goDown).performClick()
        assertTrue("the screen shows: ${texts(page).map { it.text }.toList()}", looks { shown(page, counter) != null && shown(page, line) != null })
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    /** The visible text views under [view]. */
    private fun texts(view: View): Sequence<TextView> = when {
        !view.isShown -> emptySequence()
        view is TextView -> sequenceOf(view)
        view is ViewGroup -> (0 until view.childCount).asSequence().flatMap { texts(view.getChildAt(it)) }
        else -> emptySequence()
    }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
