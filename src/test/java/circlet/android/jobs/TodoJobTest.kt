package circlet.android.jobs

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.todo.TodoCreationFragment
import circlet.android.ui.todo.TodoFragment
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.HomeArea
import teamserver.TeamServer

/** On the main screen's to-do tab the member adds a to-do for later, sees it listed and marks it done. */
@RunWith(RobolectricTestRunner::class)
class TodoJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberAddsAToDoAndMarksItDone() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_todo).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is TodoFragment })
        val todo = shownFragment(main)!!
        // The "All" tab lists what is planned for later; while it is empty it offers to add a to-do
        val tabs = todo.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(user.awaitUntil { tabs.tabCount == 3 })
        tabs.getTabAt(2)!!.select()
        val add = { todo.requireView().allViews.firstOrNull { it.id == R.id.todoEmptyCreateButton && it.isShown } }
        assertTrue(user.awaitUntil { add() != null })
        add()!!.performClick()

        val sheet = { (todo.childFragmentManager.findFragmentByTag("TodoForLaterCreation") as TodoCreationFragment?)?.getBottomSheetView() }
        assertTrue(user.awaitUntil { sheet()?.findViewById<EditText>(R.id.addTodoInput) != null })
        sheet()!!.findViewById<EditText>(R.id.addTodoInput).setText("Book the meeting room")
        sheet()!!.findViewById<View>(R.id.send_button).performClick()

        val row = { todo.requireView().allViews.firstOrNull { it.id == R.id.todoItemsItemText && (it as TextView).text.toString() == "Book the meeting room" }?.parent?.parent as View? }
        assertTrue(user.awaitUntil { row() != null })
        row()!!.findViewById<CheckBox>(R.id.checkbox).performClick()
        val stored = server.api.area<HomeArea>().todos
        assertTrue(user.awaitUntil { stored.singleOrNull()?.status == "Closed" })
        assertEquals("Book the meeting room", stored.single().text)
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
