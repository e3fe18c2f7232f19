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
import teamserver.TeamServer

/** A project dashboard customized: a widget turned off in its settings leaves the dashboard. */
@RunWith(RobolectricTestRunner::class)
class CustomizeDashboardJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserTurnsADashboardWidgetOff() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        val issues = main.getString(R.string.project_dashboard_widget_issues)
        val documents = main.getString(R.string.project_dashboard_widget_favorite_documents)
        assertTrue(user.awaitUntil { shown(screen, issues) != null && shown(screen, documents) != null })

        // The dashboard's settings list its widgets; the user switches the issues widget off and goes back.
        main.findViewById<View>(R.id.editProjectScreenSettings).performClick()
        assertTrue(user.awaitUntil { shown(screen, "Issues") != null })
        generateSequence(shown(screen, "Issues")) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.switchControl) }.performClick()
        main.onBackPressedDispatcher.onBackPressed()

        // The dashboard shows the other widgets but no longer the issues one.
        assertTrue(user.awaitUntil { shown(screen, documents) != null && shown(screen, issues) == null })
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
