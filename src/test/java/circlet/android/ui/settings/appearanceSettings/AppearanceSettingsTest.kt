package circlet.android.ui.settings.appearanceSettings

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import circlet.android.app.App
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.ui.main.MainActivity
import com.google.firebase.provider.FirebaseInitProvider
import com.jetbrains.space.R
import java.net.ServerSocket
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Appearance settings, as the main screen's navigation opens them for a signed-in workspace whose
 * server can't be reached: choosing the dark theme applies it and stores it for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class AppearanceSettingsTest {

    @Test
    fun choosingTheDarkThemeAppliesItAndStoresIt() {
        val app = RuntimeEnvironment.getApplication() as App
        // Android starts the manifest's providers before the app; Robolectric leaves them out.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        val workspaces = await { app.workspaceConnection.workspaces.value }
        await { runCatching { workspaces.currentState() }.getOrNull() }
        // Nothing listens on the workspace's address: the session comes from what sign-in stored.
        val server = "http://localhost:${ServerSocket(0).use { it.localPort }}"
        app.getSharedPreferences("auth-" + server.replace(Regex("[:/]"), "_"), Context.MODE_PRIVATE).edit()
            .putString("workspace-state-key", storedSignIn(server)).commit()
        workspaces.selectWorkspace(WorkspaceInfo(server, null), false)
        await { app.workspaceConnection.activeUserSession.value }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findNavControllerForActivity()!!.navigate(R.id.appearanceSettingsFragment)
        fun option(title: Int): RadioButton? {
            val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val list = host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<ViewGroup>(R.id.settingsList)
            return list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
                ?.mapNotNull { it.findViewById<RadioButton>(R.id.radioButton) }
                ?.firstOrNull { it.text.toString() == app.getString(title) }
        }
        assertEquals(true, await { option(R.string.theme_settings_option_system_settings) }.isChecked)

        await { option(R.string.theme_settings_option_dark) }.performClick()

        val themes = app.getSharedPreferences("space.android.theme", Context.MODE_PRIVATE)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, await { themes.all["space.android.selectedTheme"] })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /** The workspace state that sign-in stores: the member, the token (a JWT whose subject is the member), the languages. */
    private fun storedSignIn(server: String): String {
        val jwt = listOf("""{"alg":"none"}""", """{"sub":"m1"}""", "sig")
            .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        val english = """{"className":"TD_Language","id":"en","code":"en","name":"English","nativeName":"English",""" +
            """"firstNameTitle":"First name","lastNameTitle":"Last name","arenaId":"lang"}"""
        return """{"profile":{"className":"TD_MemberProfile","id":"m1","username":"jane.doe",""" +
            """"name":{"firstName":"Jane","lastName":"Doe"},"speaksEnglish":true,"languages":[],""" +
            """"archived":false,"notAMember":false,"arenaId":"People"},""" +
            """"token":{"accessToken":"$jwt","logoutUrl":"$server/logout"},"preferredLanguage":"en",""" +
            """"englishLanguage":$english,"navBarProjects":[],"firstDayOfWeek":1}"""
    }

    /** The app works on background threads: idles the main looper until [value] is there, or 30 s pass. */
    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not there after 30 s")
    }
}
