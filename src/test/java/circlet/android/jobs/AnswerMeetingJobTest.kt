package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.dashboard.DashboardFragment
import circlet.android.ui.meeting.MeetingFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import teamserver.HomeArea
import teamserver.TeamServer

/** The member opens a meeting they are invited to from the home tab's calendar and answers that they go. */
@RunWith(RobolectricTestRunner::class)
class AnswerMeetingJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberAcceptsAMeeting() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        assertTrue(user.awaitUntil { shown(screen(main), "Design review") != null })
        click(shown(screen(main), "Design review")!!)

        assertTrue(user.awaitUntil { shownFragment(main) is MeetingFragment })
        assertTrue(user.awaitUntil { shown(screen(main), main.getString(R.string.status_going))?.isEnabled == true })
        click(shown(screen(main), main.getString(R.string.status_going))!!)
        // A single meeting: the answer is for all of it
        val all = main.getString(R.string.meeting_menu_edit_all)
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, all) } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, all)!!)

        val me = server.data.me
        assertTrue(user.awaitUntil { server.api.area<HomeArea>().meetings.answers["meet1"]!![me.id] == "GOING" })
        // The participants list shows the member going, and the selector holds the answer
        assertTrue(user.awaitUntil {
            shown(screen(main), "${me.firstName} ${me.lastName}")?.parent?.let { shown(it as View, main.getString(R.string.meeting_going)) } != null
        })
        assertTrue(user.awaitUntil { shown(screen(main), main.getString(R.string.status_going))?.isEnabled == false })
    }

    private fun screen(main: FragmentActivity): View = shownFragment(main)?.view ?: main.window.decorView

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

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
