package circlet.android.jobs

import android.os.Build
import circlet.android.app.workspace.FirebasePushService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import teamserver.SettingsArea
import teamserver.TeamServer

/** A new push token: the signed-in member's device subscribes to the workspace's pushes with it. */
@RunWith(RobolectricTestRunner::class)
class PushTokenJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun aNewTokenSubscribesTheDevice() {
        val user = AppUser()
        user.signIn(server)
        user.startApp()

        // Firebase hands the app a new token.
        Robolectric.setupService(FirebasePushService::class.java).onNewToken("fcm-token-1")

        // The device subscribes under the token (sign-out removes the subscription by the same token), named by its maker and model.
        val pushes = server.api.area<SettingsArea>().pushes.subscriptions
        assertTrue("the server keeps the subscription: ${pushes.keys}", user.awaitUntil { "fcm-token-1" in pushes })
        val subscription = pushes.getValue("fcm-token-1")
        assertEquals("Firebase", subscription.platform)
        assertEquals(listOf(Build.MANUFACTURER, Build.MODEL).filter { it.isNotEmpty() }.joinToString(" "), subscription.platformInfo)
    }
}
