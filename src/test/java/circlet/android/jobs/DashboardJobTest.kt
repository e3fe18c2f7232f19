package circlet.android.jobs

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.dashboard.DashboardFragment
import circlet.android.ui.dashboard.calendar.CalendarAdapter
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.HomeArea
import teamserver.TeamServer

/** On the main screen's home tab (the dashboard) the member marks themselves unavailable for a while. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberMarksThemselvesUnavailable() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        // The status buttons act once the member's status is shown
        val status = shownFragment(main)!!.requireView().findViewById<View>(R.id.viewUserStatus)
        assertTrue(user.awaitUntil { status.findViewById<View>(R.id.unavailableButton).hasOnClickListeners() })
        status.findViewById<View>(R.id.unavailableButton).performClick()

        val home = server.api.area<HomeArea>()
        assertTrue(user.awaitUntil { home.customStatus?.get("available")?.asBoolean() == false })
        assertTrue(home.customStatus!!["till"].asLong() > System.currentTimeMillis())
        // The calendar strip shows its range's days in a row, not days left from the range it had before
        val strip = shownFragment(main)!!.requireView().findViewById<RecyclerView>(R.id.layout_calendar_scroll)
        val days = (0 until strip.childCount).map { strip.getChildAt(it) }.sortedBy { it.left }.map { (strip.getChildViewHolder(it) as CalendarAdapter.MyViewHolder).dayData.localDate }
        assertEquals(days.indices.map { days[0].plusDays(it) }, days)
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
