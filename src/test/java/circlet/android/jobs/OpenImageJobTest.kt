package circlet.android.jobs

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer
import java.time.Instant
import java.util.Base64

/** Opening an image: the member taps the image of a channel's message; the gallery opens with that image, fetched from the server. */
@RunWith(RobolectricTestRunner::class)
class OpenImageJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberOpensAnImageFromAMessage() {
        // A one-pixel PNG, uploaded by another member and attached to their message
        server.uploads["img1"] = TeamServer.Upload("lunch.png", "image/png",
            Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
        val image = server.api.json.createObjectNode().put("className", "ImageAttachment").put("id", "img1").put("name", "lunch.png").put("width", 64).put("height", 48)
        ChatArea.of(server.data).messages += ChatArea.Message("msg2", "c1", server.data.members.last().id, "Today's lunch", Instant.parse("2026-12-01T10:00:00Z").toEpochMilli(), attachments = listOf(image))
        val user = AppUser()
        val screen = user.openChannel(server, "Today's lunch").window.decorView

        // The message's images are the list that its row's binding names attachmentsList
        val thumbnail = { views(screen).firstOrNull { it is ImageView && it.hasOnClickListeners() && generateSequence(it.parent as? View) { v -> v.parent as? View }.any { v -> v.id == R.id.attachmentsList } } }
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { thumbnail() != null })
        thumbnail()!!.performClick()

        val shown = { views(screen).filterIsInstance<ImageView>().firstOrNull { it.id == R.id.full_screen_image } }
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { shown()?.drawable is BitmapDrawable })
    }
}
