package circlet.android.jobs

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.app.workspace.FirebasePushService
import com.google.firebase.messaging.RemoteMessage
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import teamserver.ChatArea
import teamserver.ProjectArea
import teamserver.ReviewChannels
import teamserver.TeamServer

/**
 * Chat pushes: the server pushes a message posted in a channel; the notification that the app posts opens
 * that chat, and one of a code review's channel opens the review. Reading a chat removes its notification:
 * elsewhere (a channel-read push) or by opening it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatPushJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun aPushedMessageOpensItsChat() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(main.window.decorView, ChatArea.GENERAL) != null }
        val push = Robolectric.setupService(FirebasePushService::class.java)
        val review = server.api.area<ProjectArea>().reviews.first()
        val reviewKey = ReviewChannels(server.api.area<ProjectArea>()).key(review)

        // A message in the review's channel is notified, and read elsewhere: its notification goes.
        push.onMessageReceived(posted(reviewKey, "Looks good"))
        assertTrue("the review's message is notified", user.awaitUntil { notifications().size == 1 })
        push.onMessageReceived(message("""{"className":"PushChatChannelReadPayload","orgId":"org1","userId":"m1","contactKey":"$reviewKey"}"""))
        assertTrue("the read chat's notification is removed", user.awaitUntil { notifications().isEmpty() })

        // A message in the channel: its notification opens the chat, and the open chat removes it.
        push.onMessageReceived(posted("c1", "Lunch at noon?"))
        assertTrue("the channel's message is notified", user.awaitUntil { notifications().size == 1 })
        val chat = tap(user, notifications().single())
        assertTrue("the chat shows: ${texts(chat)}", user.awaitUntil { find(chat, ChatArea.WELCOME) != null })
        assertTrue("the open chat's notification is removed", user.awaitUntil { notifications().isEmpty() })

        // A message in the review's channel: its notification opens the code review.
        push.onMessageReceived(posted(reviewKey, "Looks good"))
        assertTrue("the review's message is notified", user.awaitUntil { notifications().size == 1 })
        val opened = tap(user, notifications().single())
        // The code review's header names it by its title.
        assertTrue("the review shows: ${texts(opened)}", user.awaitUntil { find(opened, review.title)?.id == R.id.title })
    }

    /** The push of a message posted by John Roe in the chat [contactKey], to the signed-in member. */
    private fun posted(contactKey: String, text: String) = message(
        """{"className":"PushChatMessagePostedPayload","pushId":"push-$text","orgId":"org1","userId":"m1","contactKey":"$contactKey",""" +
            """"author":"John Roe","authorKey":"m2","timestamp":${System.currentTimeMillis()}}""",
        """{"title":"John Roe","text":"$text","deeplink":""}""")

    private fun message(payload: String, info: String? = null) =
        RemoteMessage.Builder("push@fcm").setData(listOfNotNull("typed_payload" to payload, info?.let { "info" to it }).toMap()).build()

    private fun notifications(): List<Notification> =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /** The member taps [notification]: Android starts what its content intent names; returns that screen. */
    private fun tap(user: AppUser, notification: Notification): View {
        notification.contentIntent.send()
        return user.follow(user.awaitStartedActivity()!!).window.decorView
    }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
