package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import teamserver.ChatArea
import teamserver.IssueArea
import teamserver.TeamServer

/** Commenting on an issue: from the issue's screen the user opens its chat and writes a comment; the server keeps it and the chat shows it. */
@RunWith(RobolectricTestRunner::class)
class CommentIssueJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserCommentsOnAnIssue() {
        val issues = server.api.area<IssueArea>()
        val issue = issues.issues.first()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.issueList(issues.projectId, false))
        assertTrue(user.awaitUntil { find(screen, issue.title) != null })
        click(find(screen, issue.title)!!)

        // The issue's chat button opens its comments, where the user writes one and sends it.
        assertTrue(user.awaitUntil { views(screen).firstOrNull { it.id == R.id.openChatButton }?.performClick() != null })
        val input = { views(screen).filterIsInstance<EditText>().firstOrNull { it.id == R.id.inputEditText } }
        // The user writes once the chat is ready, when its input shows its button: the text typed before that is not kept
        assertTrue(user.awaitUntil { input() != null && views(screen).any { it.id == R.id.emojiIcon && it.tag != null } })
        input()!!.setText("Reproduced on the emulator")
        val send = views(screen).filterIsInstance<ImageView>().first { it.id == R.id.emojiIcon }
        // The send icon in its own colours: a disabled send button (before the text reaches the input's model) shows it tinted.
        assertTrue(user.awaitUntil { send.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_send_message && ImageViewCompat.getImageTintList(send) == null })
        send.performClick()

        // The server keeps the comment in the issue's channel, and the chat shows it.
        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.text == "Reproduced on the emulator" && it.channelId == "issue-${issue.id}" && it.authorId == server.data.me.id } })
        assertTrue(user.awaitUntil { find(screen, "Reproduced on the emulator") != null })
    }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
