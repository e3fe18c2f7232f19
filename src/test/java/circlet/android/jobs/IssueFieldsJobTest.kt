package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.widgets.RichLabel
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.IssueArea
import teamserver.TeamServer

/** An issue's custom field and tags: on the issue's screen the user sets a yes/no field and adds a new tag; the server keeps both and the screen shows them. */
@RunWith(RobolectricTestRunner::class)
class IssueFieldsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserSetsAnIssuesFieldAndTag() {
        val issues = server.api.area<IssueArea>()
        // The member's own issue, which they may edit, and the tracker's yes/no field.
        val issue = issues.issues.first { it.createdBy == server.api.data.me }
        val field = issues.fields.fields.single()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.issueList(issues.projectId, false))
        assertTrue(user.awaitUntil { shown(screen, issue.title) != null })
        click(shown(screen, issue.title)!!)

        // The field shows as a switch, off, and turns live once the member's edit rights are in; the user turns it on, and the server keeps it.
        val label = { shown(screen, field.name)?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it is RichLabel } as RichLabel? } }
        assertTrue(user.awaitUntil { label()?.let { it.isEnabled && !it.switchChecked } == true })
        label()!!.performClick()
        assertTrue(user.awaitUntil { issues.fields.value(issue, field)["value"]?.asBoolean() == true })
        assertTrue(user.awaitUntil { label()?.switchChecked == true })
        // Once the edit is confirmed (a few seconds on), the switch still shows the server's value.
        val confirmed = System.currentTimeMillis() + 8_000
        assertTrue(user.awaitUntil { System.currentTimeMillis() > confirmed } && label()?.switchChecked == true)

        // The tags' add chip opens the project's tags; the user types a new one and adds it.
        val add = main.getString(R.string.issue_tag_add)
        val addChip = { main.findViewById<View>(R.id.tagsList)?.let { shown(it, add) } }
        assertTrue(user.awaitUntil { addChip() != null })
        click(addChip()!!)
        val search = { find(screen) { it is EditText && it.id == R.id.search } as EditText? }
        assertTrue(user.awaitUntil { search() != null && shown(screen, "crash") != null })
        search()!!.setText("login")
        assertTrue(user.awaitUntil { shown(screen, "login") != null })
        click(shown(screen, "login")!!)

        // The server keeps the new tag on the issue, and the issue's screen shows it.
        assertTrue(user.awaitUntil { issue.tags.map { id -> issues.fields.tags.first { it.id == id }.name } == listOf("login") })
        assertTrue(user.awaitUntil { main.findViewById<View>(R.id.tagsList)?.let { shown(it, "login") } != null })
    }

    /** The first visible view under [view] that [match] holds for, or null. */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = find(view) { it is TextView && it !is EditText && it.text.toString() == text }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
