package mobile.projects

import android.app.Application
import circlet.android.runtime.persistence.AndroidPermanentPersistence
import circlet.android.ui.projects.dashboardSettings.AndroidProjectsDashboardSettingsVM
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import mobile.projects.ProjectsDashboardSettingsVM.Companion.storageKey
import mobile.projects.ProjectsDashboardSettingsVM.Companion.withoutType
import mobile.projects.ProjectsDashboardSettingsVM.WidgetType
import mobile.projects.ProjectsDashboardSettingsVM.WidgetType.BOARDS
import mobile.projects.ProjectsDashboardSettingsVM.WidgetType.CODE_REVIEWS
import mobile.projects.ProjectsDashboardSettingsVM.WidgetType.DOCUMENTS
import mobile.projects.ProjectsDashboardSettingsVM.WidgetType.ISSUES
import mobile.projects.ProjectsDashboardSettingsVM.WidgetType.REPOSITORIES
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runtime.json.parseElement

/**
 * The project dashboard's widget list, as its settings screen and the dashboard create the view model
 * on the workspaces' permanent store: what it shows for saved, missing and unreadable settings. It needs
 * Android's main looper, not the app, so a plain application stands in for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProjectsDashboardSettingsVMTest {
    private val lifetime = LifetimeSource()
    private val store = AndroidPermanentPersistence(Files.createTempDirectory("workspaces").toString(), "_")
    private val offered = listOf(BOARDS, ISSUES, DOCUMENTS, CODE_REVIEWS, REPOSITORIES)

    @After
    fun end() = lifetime.terminate()

    @Test
    fun theWidgetsTheSettingsScreenSavesAreWhatTheNextDashboardLoads() {
        val settings = loaded()
        assertEquals(offered to emptyList<WidgetType>(), settings.enabledWidgets.value to settings.disabledWidgets.value)

        // the settings screen's toggle and move: off one list onto the other, then saved
        settings.enabledWidgets.value = listOf(REPOSITORIES) + withoutType(withoutType(offered, BOARDS), REPOSITORIES)
        settings.disabledWidgets.value = listOf(BOARDS)
        val saved = CountDownLatch(1)
        settingsChangedSignal.forEach(lifetime) { saved.countDown() }
        settings.saveCurrentSettings()
        assertTrue(saved.await(10, TimeUnit.SECONDS))

        val dashboard = loaded()
        assertEquals(listOf(REPOSITORIES, ISSUES, DOCUMENTS, CODE_REVIEWS) to listOf(BOARDS), dashboard.enabledWidgets.value to dashboard.disabledWidgets.value)
    }

    @Test
    fun unreadableSettingsGiveTheOfferedWidgetsAndUnknownOrRetiredEntriesAreDropped() = runBlocking {
        val stored = store.createChild("project_dashboard/")
        stored.putString(storageKey, "{not json")
        val failed = loaded()
        assertEquals(offered to emptyList<WidgetType>(), failed.enabledWidgets.value to failed.disabledWidgets.value)

        stored.putJson(storageKey, parseElement(
            """{"widgets":[{"type":"CALENDAR"},{"type":"ISSUES_SAVED_SEARCHES","enabled":true},{"type":"DOCUMENTS","enabled":false},{"type":"ISSUES"}]}"""))
        val partly = loaded()
        // widgets with no stored entry go in front of the stored ones; an entry without a flag is enabled
        assertEquals(listOf(BOARDS, CODE_REVIEWS, REPOSITORIES, ISSUES) to listOf(DOCUMENTS), partly.enabledWidgets.value to partly.disabledWidgets.value)
    }

    /** A view model made as the screens make it (it loads the settings as it is built), once it has loaded. */
    private fun loaded(): AndroidProjectsDashboardSettingsVM {
        val vm = AndroidProjectsDashboardSettingsVM(lifetime, store)
        val deadline = System.currentTimeMillis() + 10_000
        while (!vm.isLoaded.value) {
            check(System.currentTimeMillis() < deadline) { "settings not loaded in 10 s" }
            Thread.sleep(20)
        }
        return vm
    }
}
