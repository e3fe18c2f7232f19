/*
 * Puts a to-do dated tomorrow on the server, signs in and walks the app to the to-do tab's third
 * tab. There it long-presses the row to open the edit sheet and taps the sheet's delete button.
 * Both sides are checked: the server's stored to-do is flagged deleted and the row disappears.
 * shownFragment finds the current screen through the single attached tab host's primary navigation
 * fragment. Each step first waits with awaitUntil, since the app loads and switches screens
 * asynchronously.
 */
package circlet.android.jobs

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.todo.TodoCreationFragment
import circlet.android.ui.todo.TodoFragment
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.HomeArea
import teamserver.TeamServer
import java.time.LocalDate

/** On the to-do tab the member opens a to-do planned for later with a long press and deletes it. */
@RunWith(RobolectricTestRunner::class)
class DeleteTodoJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberDeletesAToDo() {
        val stored = server.api.area<HomeArea>().todos
        // The date is LocalDate.now().plusDays(1), so the to-do is planned for later; the test
        // expects to find it under the tab at index 2.
        stored += HomeArea.Todo("todo1", "tmp1", "Book a room", LocalDate.now().plusDays(1).toString(), System.currentTimeMillis())
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_todo).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is TodoFragment })
        val todo = shownFragment(main)!!
        val tabs = todo.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(user.awaitUntil { tabs.tabCount == 3 })
        tabs.getTabAt(2)!!.select()
        // The match requires isShown, so rows inside a hidden page or under a hidden parent don't
        // count.
        val row = { text: String -> todo.requireView().allViews.firstOrNull { it.id == R.id.todoItemsItemText && it.isShown && (it as TextView).text.toString() == text } }
        assertTrue(user.awaitUntil { row("Book a room") != null })
        (row("Book a room")!!.parent as View).performLongClick()

        // The sheet opens on the to-do, with its delete button
        val sheet = { (todo.childFragmentManager.findFragmentByTag("TodoEdit") as TodoCreationFragment?)?.getBottomSheetView() }
        assertTrue(user.awaitUntil { sheet()?.findViewById<View>(R.id.delete_button)?.isShown == true })
        sheet()!!.findViewById<View>(R.id.delete_button).performClick()

        // single() also fails if the store holds more than one to-do, for example if the app added
        // one instead of deleting this one.
        assertTrue(user.awaitUntil { stored.single().deleted })
        assertTrue(user.awaitUntil { row("Book a room") == null })
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
