package circlet.android.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import teamserver.ChatArea
import teamserver.TeamServer
import java.time.Duration

/**
 * Sharing into a chat: another app sends text to the app; on the sharing screen the member types part of a
 * channel's name, picks the channel, and sends the text there.
 */
@RunWith(RobolectricTestRunner::class)
class ShareToChatJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSharesTextFromAnotherAppIntoAChannel() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(main.window.decorView, ChatArea.GENERAL) != null }

        // Another app shares text: Android starts the app's main screen with it, as the manifest accepts it.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "A link worth reading").setClass(user.app, main.javaClass)
        val shared = user.follow(share)
        val screen = shared.window.decorView
        // The sharing screen's filter and its list of results (the binding's searchList) have the ids that the layout pins for them.
        assertTrue("the sharing screen shows: ${texts(screen)}", user.awaitUntil { views(screen).any { it.id == R.id.search } })
        val results = { views(screen).firstOrNull { it.id == R.id.recyclerView3 } }
        // Rows are laid out and screens swapped on the next frames: time passes while the member looks at the screen.
        val frames = { done: () -> Boolean -> user.awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() } }
        val found = { results()?.let { find(it, ChatArea.GENERAL) } }
        // Before any filter the member's chats are listed first (the latest first), under the screen's bar; a filter that matches nothing lists nothing
        val recent = { views(screen).firstOrNull { it.id == R.id.listView2 } as? ViewGroup }
        val bar = views(screen).first { it.id == R.id.appBar }
        val top = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        assertTrue("the sharing screen shows: ${texts(screen)}", frames { recent()?.getChildAt(0)?.let { find(it, ChatArea.GENERAL) != null && top(it) >= top(bar) + bar.height } == true })
        val search = { text: String -> views(screen).filterIsInstance<EditText>().first { it.id == R.id.search }.setText(text) }
        search("zzq")
        assertTrue("the sharing screen shows: ${texts(screen)}", frames { find(screen, ChatArea.GENERAL) == null })
        search("gen")
        assertTrue("the sharing screen shows: ${texts(screen)}", frames { found() != null })
        generateSequence(found() as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        // The channel opens with the shared text in its input; the member sends it.
        val input = { views(screen).filterIsInstance<EditText>().firstOrNull { it.id == R.id.inputEditText } }
        val opened = frames { input()?.text.toString() == "A link worth reading" }
        assertTrue("the chat shows: ${texts(screen)}", opened)
        val send = views(screen).filterIsInstance<ImageView>().first { it.id == R.id.emojiIcon }
        user.awaitUntil { send.imageTintList == null }
        send.performClick()

        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.text == "A link worth reading" } })
        assertEquals("c1", chat.messages.last().channelId)
    }

    // App registers its extensions once a process (one job a JVM): this case gets a sandbox of its own
    @Test @Config(instrumentedPackages = ["circlet.android.jobs.back"])
    fun theMemberSharesTwiceAndGoesBackFromTheChannel() {
        // Two shares come before the member picks a chat; the channel opens from the second, and Back shows the first's list again.
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(main.window.decorView, ChatArea.GENERAL) != null }
        val share = { text: String -> Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).setClass(user.app, main.javaClass) }
        val shared = Robolectric.buildActivity(MainActivity::class.java, share("A link worth reading")).setup()
        val screen = shared.get().window.decorView
        val frames = { done: () -> Boolean -> user.awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() } }
        val row = { views(screen).filter { it.id == R.id.listView2 || it.id == R.id.recyclerView3 }.firstNotNullOfOrNull { find(it, ChatArea.GENERAL) } }
        assertTrue("the sharing screen shows: ${texts(screen)}", frames { row() != null })
        shared.newIntent(share("Another link"))
        assertTrue("the sharing screen shows: ${texts(screen)}", frames { row() != null })
        generateSequence(row() as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertTrue("the chat shows: ${texts(screen)}", frames { views(screen).filterIsInstance<EditText>().any { it.id == R.id.inputEditText && it.text.toString() == "Another link" } })

        shared.get().onBackPressedDispatcher.onBackPressed()
        assertTrue("the sharing screen shows: ${texts(screen)}", frames { row() != null && views(screen).none { it.id == R.id.inputEditText } })
    }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
