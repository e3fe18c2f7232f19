package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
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

/** A reviewer added to a code review from its edit screen: the server keeps the reviewer. */
@RunWith(RobolectricTestRunner::class)
class AddReviewerJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserAddsAReviewer() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(main.window.decorView, select) != null })
        click(shown(main.window.decorView, select)!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Mobile App") != null })
        click(shown(main.window.decorView, "Mobile App")!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Mobile App")?.id == R.id.projectSelectionView })

        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { dialogShows("Code Reviews") != null })
        click(dialogShows("Code Reviews")!!)
        val review = server.api.area<ProjectArea>().reviews.first { it.projectId == "p2" }
        assertTrue(user.awaitUntil { shown(main.window.decorView, review.title) != null })
        click(shown(main.window.decorView, review.title)!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "MOBILE-CR-1") != null })

        // The review's menu offers its edit screen; its reviewers' add button offers the members, and the user picks one.
        val edit = main.getString(R.string.code_review_edit_title)
        assertTrue(user.awaitUntil {
            toolbars(main.window.decorView).firstOrNull { it.menu.findItem(R.id.menu_options) != null }?.menu?.performIdentifierAction(R.id.menu_options, 0)
            dialogShows(edit) != null
        })
        click(dialogShows(edit)!!)
        // The reviewers header holds its add button (the header layout names it descriptionLayout).
        val reviewers = main.getString(R.string.toolbar_title_reviewers)
        assertTrue(user.awaitUntil { shown(main.window.decorView, reviewers) != null })
        val header = { generateSequence(shown(main.window.decorView, reviewers)) { it.parent as? View }.first { v -> v.allViews().any { it.id == R.id.descriptionLayout } } }
        val counted = { n: Int -> header().allViews().any { it.isShown && it is TextView && it.text.toString() == "$n" } }
        assertTrue(counted(0))
        header().allViews().first { it.id == R.id.descriptionLayout }.performClick()
        val me = server.data.me.let { "${it.firstName} ${it.lastName}" }
        assertTrue(user.awaitUntil { dialogShows(me) != null })
        // The member's row in the sheet's list takes the tap.
        generateSequence(dialogShows(me)) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()

        // The edit screen counts the new reviewer; saved, the server keeps it.
        assertTrue(user.awaitUntil { dialogShows(me) == null && counted(1) })
        val save = main.getString(R.string.fragment_save_action)
        assertTrue(user.awaitUntil { shown(main.window.decorView, save)?.isEnabled == true })
        shown(main.window.decorView, save)!!.performClick()
        assertTrue(user.awaitUntil { review.reviewerId == server.data.me.id })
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
