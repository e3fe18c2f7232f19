package circlet.android.ui.meeting

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.RecurrentModification
import com.jetbrains.space.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The meeting screen's answer selector: the member's answer shows selected, the selector is hidden when the member
 * can't answer, and an answer to a recurring meeting asks which of its occurrences it is for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeetingStatusSelectorTest {

    @Test
    fun theAnswerShowsSelectedAndARecurringMeetingAsksWhichOccurrences() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val selector = MeetingStatusSelector(ContextThemeWrapper(activity, R.style.AppTheme))
        val (notGoing, notSure, going) = (0..2).map { selector.getChildAt(it) }
        val recurring = listOf(RecurrentModification.All, RecurrentModification.Me, RecurrentModification.SinceMe)

        // The answer given is selected, so tapping it again does nothing; without the right to answer the selector is hidden
        selector.setStatus(MeetingContract.ViewModel.ParticipationStatus(true, EventParticipationStatus.NOT_SURE, recurring))
        assertEquals(View.VISIBLE, selector.visibility)
        assertEquals(listOf(true, false, true), listOf(notGoing, notSure, going).map { it.isEnabled })
        selector.setStatus(MeetingContract.ViewModel.ParticipationStatus(false, EventParticipationStatus.NOT_SURE, recurring))
        assertEquals(View.GONE, selector.visibility)

        // A new answer to a recurring meeting offers this and the further occurrences, this one, or all, and goes to the one picked
        selector.setStatus(MeetingContract.ViewModel.ParticipationStatus(true, EventParticipationStatus.NOT_SURE, recurring))
        val answers = mutableListOf<Pair<EventParticipationStatus, RecurrentModification>>()
        selector.changeStatusListener = { status, modification -> answers += status to modification }
        notGoing.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val choices = listOf(R.string.meeting_menu_edit_this_and_all_further, R.string.meeting_menu_edit_this, R.string.meeting_menu_edit_all).map { activity.getString(it) }
        assertEquals(choices, texts(sheet).map { it.text.toString() }.filter { it in choices })
        generateSequence(texts(sheet).first { it.text.toString() == choices[1] } as View) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(EventParticipationStatus.NOT_GOING to RecurrentModification.Me), answers)
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
