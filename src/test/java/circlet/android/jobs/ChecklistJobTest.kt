package circlet.android.jobs

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import teamserver.DocumentArea
import teamserver.TeamServer

/**
 * Working through a checklist: from a project's documents the user opens a checklist document, sees its
 * items, ticks one and adds another; the server's checklist changes, and opened again it shows both.
 */
@RunWith(RobolectricTestRunner::class)
class ChecklistJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserTicksAndAddsChecklistItems() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        val documents = main.getString(R.string.project_dashboard_widget_favorite_documents)
        val header = {
            shown(screen, documents) ?: null.also { (find(screen) { it is RecyclerView && it.isShown } as RecyclerView?)?.scrollBy(0, 300) }
        }
        assertTrue(user.awaitUntil { header() != null })
        click((header()!!.parent as View).findViewById(R.id.viewAll))
        assertTrue(user.awaitUntil { shown(screen, "Launch checklist") != null })
        click(shown(screen, "Launch checklist")!!)

        // The checklist shows its items, the done one ticked; the user ticks the other.
        assertTrue(user.awaitUntil { shown(screen, "Publish the app") != null && checkbox(screen, "Write the release notes")?.isChecked == true })
        checkbox(screen, "Publish the app")!!.performClick()
        val checklist = server.api.area<DocumentArea>().checklists.of("c1")!!
        assertTrue(user.awaitUntil { checklist.items.all { it.done } })

        // The user adds an item: it reaches the server and the list shows it, after the others.
        click(main.findViewById(R.id.description2))
        val edit = { find(screen) { it is EditText && it.hint?.toString() == "Start typing a new item" } as EditText? }
        assertTrue(user.awaitUntil { edit() != null })
        edit()!!.setText("Tell the users")
        edit()!!.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertTrue(user.awaitUntil { checklist.items.map { it.text } == listOf("Write the release notes", "Publish the app", "Tell the users") })

        // Opened again, the checklist is read from the server: the ticked item and the new one are there.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(user.awaitUntil { shown(screen, "Launch checklist") != null })
        click(shown(screen, "Launch checklist")!!)
        assertTrue(user.awaitUntil { checkbox(screen, "Tell the users")?.isChecked == false && checkbox(screen, "Publish the app")?.isChecked == true })
    }

    // App registers its extensions once a process (one job a JVM): each further case gets a sandbox of its own
    @Test @Config(instrumentedPackages = ["circlet.android.jobs.numbered"])
    fun theUserAddsAnItemWithANumberInItsTitle() {
        // The user adds "Tell the 2. team": its row shows the title whole, and the server keeps it so.
        val user = AppUser(); val main = openChecklist(user); val screen = main.window.decorView
        click(main.findViewById(R.id.description2))
        val edit = { find(screen) { it is EditText && it.hint?.toString() == "Start typing a new item" } as EditText? }
        assertTrue(user.awaitUntil { edit() != null })
        edit()!!.setText("Tell the 2. team")
        edit()!!.onEditorAction(EditorInfo.IME_ACTION_GO)
        val checklist = server.api.area<DocumentArea>().checklists.of("c1")!!
        assertTrue(user.awaitUntil { checklist.items.lastOrNull()?.text == "Tell the 2. team" })
        assertTrue(user.awaitUntil { checkbox(screen, "Tell the 2. team")?.isEnabled == true })
    }

    @Test @Config(instrumentedPackages = ["circlet.android.jobs.retitled"])
    fun theUserErasesAnItemsTitleAndTypesANewOne() {
        // The user erases "Publish the app" with Delete, a press a letter, and types "Ship it": the server keeps both items.
        val user = AppUser(); val main = openChecklist(user); val screen = main.window.decorView
        val title = shown(screen, "Publish the app") as EditText
        title.requestFocus()
        title.setSelection(title.length())
        repeat(title.length()) {
            title.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            title.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }
        title.setText("Ship it")
        val checklist = server.api.area<DocumentArea>().checklists.of("c1")!!
        assertTrue(user.awaitUntil { checklist.items.map { it.text } == listOf("Write the release notes", "Ship it") })
    }

    @Test @Config(instrumentedPackages = ["circlet.android.jobs.keyboard"])
    fun theUserTypesANewItemOnAKeyboard() {
        // The user types "ok" into the new-item row key by key, as on a hardware keyboard: the row and the server keep it.
        val user = AppUser(); val main = openChecklist(user); val screen = main.window.decorView
        click(main.findViewById(R.id.description2))
        val edit = { find(screen) { it is EditText && it.hint?.toString() == "Start typing a new item" } as EditText? }
        assertTrue(user.awaitUntil { edit() != null })
        edit()!!.requestFocus()
        listOf(KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_K).forEach {
            edit()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
            edit()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        }
        assertTrue(user.awaitUntil { edit()?.text.toString() == "ok" })
        edit()!!.onEditorAction(EditorInfo.IME_ACTION_GO)
        val checklist = server.api.area<DocumentArea>().checklists.of("c1")!!
        assertTrue(user.awaitUntil { checklist.items.lastOrNull()?.text == "ok" })
    }

    /** Signs in and opens the project's "Launch checklist" from its documents, as the first case does. */
    private fun openChecklist(user: AppUser): MainActivity {
        user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        val documents = main.getString(R.string.project_dashboard_widget_favorite_documents)
        val header = {
            shown(screen, documents) ?: null.also { (find(screen) { it is RecyclerView && it.isShown } as RecyclerView?)?.scrollBy(0, 300) }
        }
        assertTrue(user.awaitUntil { header() != null })
        click((header()!!.parent as View).findViewById(R.id.viewAll))
        assertTrue(user.awaitUntil { shown(screen, "Launch checklist") != null })
        click(shown(screen, "Launch checklist")!!)
        assertTrue(user.awaitUntil { shown(screen, "Publish the app") != null })
        return main
    }

    /** The check box of the checklist row that shows [text]. */
    private fun checkbox(screen: View, text: String): CheckBox? =
        (shown(screen, text)?.parent as View?)?.findViewById(R.id.checkbox)

    /** The first visible view under [view] that [match] holds for, or null. */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = find(view) { it is TextView && it.text.toString() == text }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
