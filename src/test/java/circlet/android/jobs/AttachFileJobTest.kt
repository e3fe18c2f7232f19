package circlet.android.jobs

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import circlet.android.app.DefaultFilesProvider
import circlet.android.ui.chat.attachments.ChatUploadAttachmentsAdapter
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
import org.robolectric.annotation.GraphicsMode
import teamserver.ChatArea
import teamserver.TeamServer
import java.io.File

/** Attaching a file: the member picks a file from the input's attachment sheet and sends it; the file is uploaded, and the message with it reaches the server and shows in the chat. */
@RunWith(RobolectricTestRunner::class)
class AttachFileJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSendsAFile() {
        val user = AppUser()
        val file = File(user.app.filesDir, "agenda.txt").apply { writeText("Lunch at noon") }
        val main = user.openChannel(server)
        val screen = main.window.decorView

        // The attachments button acts once the chat is ready, which may come after its messages show
        assertTrue(user.awaitUntil { views(screen).any { it.id == R.id.attachIcon && it.hasOnClickListeners() } })
        views(screen).first { it.id == R.id.attachIcon }.performClick()
        val entry = user.app.getString(R.string.chat_menu_attachment_file)
        assertTrue(user.awaitUntil { dialogShows(entry) != null })
        click(dialogShows(entry)!!)
        // The test plays the file picker, which hands the file back to the chat
        assertTrue(user.awaitUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // Once the file is uploaded, the input's button sends (it names its state in its tag)
        val send = views(screen).first { it.id == R.id.emojiIcon }
        assertTrue(user.awaitUntil { send.tag == "SEND_ACTIVE" })
        send.performClick()

        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.attachments.isNotEmpty() } })
        val upload = server.uploads.getValue(chat.messages.last().attachments.single()["id"].asText())
        assertEquals("Lunch at noon", String(upload.bytes))
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { views(screen).filterIsInstance<TextView>().any { upload.name in it.text } })
    }

    @Test
    @Config(instrumentedPackages = ["aFilePickedTwiceAttachesOnce"]) // a sandbox of its own: the app registers its extensions once a process
    fun aFilePickedTwiceAttachesOnce() {
        // The member picks the same file twice in one selection (the picker hands back the files provider's Uri): the input shows it once, and the message carries it once.
        val user = AppUser()
        Robolectric.setupContentProvider(DefaultFilesProvider::class.java)
        val uri = FileProvider.getUriForFile(user.app, "${user.app.packageName}.default-files-provider", File(user.app.filesDir, "agenda.txt").apply { writeText("Lunch at noon") })
        val main = user.openChannel(server)
        val screen = main.window.decorView

        // The attachments button acts once the chat is ready, which may come after its messages show
        assertTrue(user.awaitUntil { views(screen).any { it.id == R.id.attachIcon && it.hasOnClickListeners() } })
        views(screen).first { it.id == R.id.attachIcon }.performClick()
        val entry = user.app.getString(R.string.chat_menu_attachment_file)
        assertTrue(user.awaitUntil { dialogShows(entry) != null })
        click(dialogShows(entry)!!)
        assertTrue(user.awaitUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        val twice = Intent().apply { clipData = ClipData.newRawUri("", uri).apply { addItem(ClipData.Item(uri)) } }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, twice)
        val shown = { views(screen).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ChatUploadAttachmentsAdapter }?.adapter?.itemCount ?: 0 }
        assertTrue(user.awaitUntil { shown() > 0 })
        assertEquals(1, shown())

        val send = views(screen).first { it.id == R.id.emojiIcon }
        assertTrue(user.awaitUntil { send.tag == "SEND_ACTIVE" })
        send.performClick()
        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.attachments.isNotEmpty() } })
        assertEquals(1, chat.messages.last().attachments.size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = ["aLargePhotoIsSentDownscaled"]) // a sandbox of its own, as above
    fun aLargePhotoIsSentDownscaled() {
        // The member sends a camera-sized photo, 4000 px wide, from the image entry: it goes up scaled down below 720 px
        val user = AppUser()
        val photo = File(user.app.filesDir, "photo.jpg").apply { outputStream().use { Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, it) } }
        val main = user.openChannel(server)
        val screen = main.window.decorView
        assertTrue(user.awaitUntil { views(screen).any { it.id == R.id.attachIcon && it.hasOnClickListeners() } })
        views(screen).first { it.id == R.id.attachIcon }.performClick()
        val entry = user.app.getString(R.string.chat_menu_attachment_image)
        assertTrue(user.awaitUntil { dialogShows(entry) != null })
        click(dialogShows(entry)!!)
        assertTrue(user.awaitUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val send = views(screen).first { it.id == R.id.emojiIcon }
        assertTrue(user.awaitUntil { send.tag == "SEND_ACTIVE" })
        send.performClick()
        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.attachments.isNotEmpty() } })
        val upload = server.uploads.getValue(chat.messages.last().attachments.single()["id"].asText())
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(upload.bytes, 0, upload.bytes.size, bounds)
        assertTrue("the photo went up ${bounds.outWidth} px wide", bounds.outWidth in 1 until 720)
    }
}
