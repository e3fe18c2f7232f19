/*
 * Starts OnBoardingActivity under Robolectric and checks, in one test, that creating it sets the
 * onboarding-shown flag in AppSettings, that choosing a bottom tab moves the ViewPager and paging
 * moves the selected tab, and that the third page's action button closes the activity. The flag is
 * read before the activity is built, so the order of steps matters.
 */
package circlet.android.ui.onboarding

import android.os.Looper
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import circlet.android.app.AppSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding: it is marked shown, its pages and bottom tabs follow each other, and the last page's button closes it. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    @Test
    fun pagesAndTabsFollowEachOtherAndTheLastPageContinues() {
        val app = RuntimeEnvironment.getApplication()
        // Still false before setup, so the check after it shows that creating the activity is what
        // sets the flag.
        assertFalse(AppSettings.workspacesPreferences.isOnBoardingShown)
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        assertTrue(AppSettings.workspacesPreferences.isOnBoardingShown)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

        // Tab to page: the third tab selects page index 2.
        tabs.selectedItemId = R.id.get_thirdResId
        assertEquals(2, pager.currentItem)

        // Page to tab: page 4 should select the last tab, read after the main looper is idled so
        // pending work has run.
        pager.currentItem = 4
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.and_youResId, tabs.selectedItemId)
        // Finds the page by the title id in its arguments, then its action button through the
        // fragment's nullable binding.
        val button = activity.supportFragmentManager.fragments.map { it as OnBoardingFragment }
            .first { it.requireArguments().getInt("titleResId") == R.string.circlet_onboarding_third }
            .binding!!.actionButton as Button
        assertEquals(app.getString(R.string.onboarding_fragment_button_continue), button.text.toString())
        // The continue button finishes the activity rather than moving to another page.
        button.performClick()
        assertTrue(activity.isFinishing)
    }
}
