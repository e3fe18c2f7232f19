package circlet.android.jobs

import android.widget.ImageView
import circlet.android.ui.chat.messageRender.custom.StickerView
import circlet.common.permissions.AppFeatureFlag
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import teamserver.ChatArea
import teamserver.HomeArea
import teamserver.Stickers
import teamserver.TeamServer

/** Sending a sticker: with stickers on, the input's button opens the sticker sheet while the input is empty; the member taps a sticker of their favourite pack, and it is posted to the channel and shows there. */
@RunWith(RobolectricTestRunner::class)
// Native graphics measure the rows as a device does; under the legacy graphics the new message row lies below the chat's list
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SendStickerJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSendsASticker() {
        server.api.area<HomeArea>().featureFlags += AppFeatureFlag.Stickers.name
        val user = AppUser()
        val screen = user.openChannel(server).window.decorView

        // The button names its state in its tag
        val button = views(screen).first { it.id == R.id.emojiIcon }
        assertTrue(user.awaitUntil { button.tag == "STICKER" })
        button.performClick()
        assertTrue(user.awaitUntil { dialogShows(Stickers.GREETINGS) != null })
        val stickers = { views(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.stickerList)).filterIsInstance<ImageView>().filter { it.hasOnClickListeners() }.toList() }
        assertTrue(user.awaitUntil { stickers().size == 2 })
        stickers().first().performClick()

        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.stickerId == "sticker1" && it.authorId == server.data.me.id } })
        // The chat shows it as a sticker, with its image
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { views(screen).any { it is StickerView && it.height > 0 } })
    }
}
