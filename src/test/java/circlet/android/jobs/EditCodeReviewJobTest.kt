package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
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

/** A code review's title changed from its screen's menu: the server keeps it and the review's header shows it. */
@RunWith(RobolectricTestRunner::class)
class EditCodeReviewJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserRenamesACodeReview() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(main.window.decorView, select) != null })
        click(shown(main.window.decorView, select)!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Demo") != null })
        click(shown(main.window.decorView, "Demo")!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Demo")?.id == R.id.projectSelectionView })

        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { dialogShows("Code Reviews") != null })
        click(dialogShows("Code Reviews")!!)
        val review = server.api.area<ProjectArea>().reviews.first { it.projectId == "p1" }
        val old = review.title
        // The review list scrolls below its bar: the user scrolls down to the review.
        assertTrue(user.awaitUntil { shown(main.window.decorView, old) ?: null.also { main.findViewById<RecyclerView>(R.id.codeReviews).scrollBy(0, 200) } != null })
        click(shown(main.window.decorView, old)!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "DEMO-CR-1") != null })

        // The review's menu offers its edit screen, which opens on its title; the user rewrites it and saves.
        val edit = main.getString(R.string.code_review_edit_title)
        assertTrue(user.awaitUntil {
            toolbars(main.window.decorView).firstOrNull { it.menu.findItem(R.id.menu_options) != null }?.menu?.performIdentifierAction(R.id.menu_options, 0)
            dialogShows(edit) != null
        })
        click(dialogShows(edit)!!)
        val title = { main.window.decorView.allViews().filterIsInstance<EditText>().firstOrNull { it.isShown && it.id == R.id.title } }
        assertTrue(user.awaitUntil { title()?.text?.toString() == old })
        // It counts the review's author and reviewer.
        val count = { name: String -> (shown(main.window.decorView, name)?.parent as? View)?.findViewById<TextView>(R.id.description)?.text?.toString() }
        assertTrue(user.awaitUntil { count("Authors") == "1" && count("Reviewers") == "1" })
        title()!!.setText("Add the sign-in screen")
        val save = main.getString(R.string.fragment_save_action)
        assertTrue(user.awaitUntil { shown(main.window.decorView, save)?.isEnabled == true })
        shown(main.window.decorView, save)!!.performClick()

        // The server keeps the new title, and the review's header shows it.
        assertTrue(user.awaitUntil { review.title == "Add the sign-in screen" })
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Add the sign-in screen")?.id == R.id.title })
    }

    private fun View.allViews(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).allViews() } } ?: emptySequence())

    private fun toolbars(view: View) = view.allViews().filterIsInstance<Toolbar>().filter { it.isShown }

    /** The visible text view in the latest dialog that shows [text], or null. */
    private fun dialogShows(text: String): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { shown(it, text) }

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
