package circlet.android.jobs

import circlet.android.ui.main.MainActivity
import circlet.android.ui.onboarding.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.TeamServer

/**
 * Sign-in, the app's first job: from the add-workspace screen to the main screen, against the
 * team server's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserSignsInToTheServerAndLandsOnTheMainScreen() {
        val user = AppUser()
        // A first sign-in ends on the app's introduction; then the user opens the app again.
        assertEquals(OnBoardingActivity::class.java, user.signIn(server).javaClass)

        val main = user.startApp()
        assertEquals(MainActivity::class.java, main.javaClass)
        val app = user.app
        assertEquals(server.data.me.username, app.workspaceConnection.activeUserSession.value!!.workspace.statusProperty.value.username)
        assertEquals(server.data.org, app.workspaceConnection.workspaces.value!!.workspacesProperty.value.single().loggedWorkspaceInfo!!.name)
    }
}
