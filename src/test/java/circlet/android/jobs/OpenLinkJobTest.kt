package circlet.android.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.runtime.backgroundExecutor
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.DocumentArea
import teamserver.IssueArea
import teamserver.ProjectArea
import teamserver.TeamServer
import java.util.concurrent.CountDownLatch

/**
 * Links into the workspace: a link to a channel, an issue, a code review, a member's profile or a document,
 * viewed with the app, starts its main screen, which opens what the link names; and a link into another
 * signed-in workspace.
 */
@RunWith(RobolectricTestRunner::class)
class OpenLinkJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun aLinkOpensItsScreen() {
        val user = AppUser()
        user.signIn(server)
        val issue = server.api.area<IssueArea>().issues.first()
        val review = server.api.area<ProjectArea>().reviews.first()
        val document = server.api.area<DocumentArea>().documents.first { it.checklistId == null }
        val john = server.data.members.last()

        // The first link starts the screen while the app's background thread is still busy, as when a link starts the app.
        val busy = CountDownLatch(1)
        backgroundExecutor.execute { busy.await() }
        val chat = open(user, "/im/c1").window.decorView.also { busy.countDown() }
        assertTrue("the channel shows: ${texts(chat)}", user.awaitUntil { find(chat, ChatArea.WELCOME) != null })
        val issueScreen = open(user, "/p/demo/issues/${issue.number}").window.decorView
        assertTrue("the issue shows: ${texts(issueScreen)}", user.awaitUntil { find(issueScreen, issue.title) != null })
        // The code review's header names it by its title.
        val reviewScreen = open(user, "/p/demo/reviews/${review.number}").window.decorView
        assertTrue("the review shows: ${texts(reviewScreen)}", user.awaitUntil { find(reviewScreen, review.title)?.id == R.id.title })
        val profile = open(user, "/m/${john.username}").window.decorView
        assertTrue("the profile shows: ${texts(profile)}", user.awaitUntil { find(profile, "${john.firstName} ${john.lastName}") != null })
        val main = open(user, "/documents/${document.id}")
        val documentScreen = main.window.decorView
        assertTrue("the document shows: ${texts(documentScreen)}", user.awaitUntil { find(documentScreen, document.title) != null })
        // A file document has no text to show: its link offers to open it in the browser.
        server.api.area<DocumentArea>().documents += DocumentArea.Document("d6", "p1", "Floor plan.pdf", "", "m2", 1_765_400_000_000, fileType = "application/pdf")
        val fileScreen = open(user, "/documents/d6").window.decorView
        val unsupported = user.app.getString(R.string.document_unsupported_text_content_msg)
        assertTrue("the file document shows: ${texts(fileScreen)}", user.awaitUntil { find(fileScreen, unsupported) != null })

        // A link into another signed-in workspace switches to it, then opens its screen through a deep link that
        // starts the main screen again. The stand-ins answer only as localhost and the app tells workspaces apart
        // by host, so the test sends that deep link itself, as the switch does once the workspace is active.
        val connection = user.app.workspaceConnection
        Navigation(main, connection.activeWorkspaceAccess, connection.activeUserSession.value!!, false).openScreen(NavigationScreen.Chat("c1", null), clearStack = true)
        val switched = user.follow(user.awaitStartedActivity()!!).window.decorView
        assertTrue("the channel shows: ${texts(switched)}", user.awaitUntil { find(switched, ChatArea.WELCOME) != null })
    }

    /** The member follows a link to [path] of the workspace: Android starts the app's main screen with it. */
    private fun open(user: AppUser, path: String) =
        user.follow(Intent(Intent.ACTION_VIEW, Uri.parse(server.url + path)).setClass(user.app, MainActivity::class.java)) as MainActivity

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
