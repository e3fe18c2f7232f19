package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import teamserver.ChatArea
import teamserver.TeamServer

/** Creating a poll: the member creates one in a channel from the input's attachments; the server keeps it and the channel shows it. */
@RunWith(RobolectricTestRunner::class)
// Native graphics measure the rows as a device does; under the legacy graphics the new message row lies below the chat's list
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreatePollJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberCreatesAPollInAChannel() {
        val user = AppUser()
        user.signIn(server)
        val screen = user.startApp().window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        click(find(screen, ChatArea.GENERAL)!!)
        user.awaitUntil { find(screen, ChatArea.WELCOME) != null }

        // The input's attachments button goes by the id that the layout pins for it; it acts once the chat is ready, which may come after its messages show.
        assertTrue(user.awaitUntil { views(screen).any { it.id == R.id.attachIcon && it.hasOnClickListeners() } })
        views(screen).first { it.id == R.id.attachIcon }.performClick()
        user.awaitUntil { ShadowDialog.getLatestDialog()?.let { find(it.window!!.decorView, user.app.getString(R.string.chat_menu_attachment_poll)) } != null }
        click(find(ShadowDialog.getLatestDialog().window!!.decorView, user.app.getString(R.string.chat_menu_attachment_poll))!!)

        // The new poll's sheet: the question, then its two variants; done sends it.
        val done = user.app.getString(R.string.poll_creation_done)
        user.awaitUntil { ShadowDialog.getLatestDialog()?.let { find(it.window!!.decorView, done) } != null }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        views(sheet).filterIsInstance<EditText>().first { it.id == R.id.editText }.setText("Lunch?")
        assertTrue("the sheet shows: ${texts(sheet)}", user.awaitUntil { views(sheet).count { it.id == R.id.input } == 2 })
        views(sheet).filterIsInstance<EditText>().filter { it.id == R.id.input }.zip(sequenceOf("Pizza", "Soup")).forEach { (input, text) -> input.setText(text) }
        find(sheet, done)!!.performClick()

        val polls = ChatArea.of(server.data).polls
        assertTrue(user.awaitUntil { polls.polls.isNotEmpty() })
        assertEquals(listOf("Lunch?", "Pizza", "Soup"), polls.polls.single().let { listOf(it.question) + it.variants })
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { find(screen, "Lunch?") != null && find(screen, "Soup") != null })
    }

    private fun click(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
