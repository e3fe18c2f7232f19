/*
 * ApiVersionsVm reads server feature flags from a property that maps group names to sets of
 * numbers. flagProperty follows that property as it changes, while isFeatureEnabled,
 * ifApiFlagGranted and withApiFlag check a flag at call time. The lifetime is terminated after
 * each test.
 */
package circlet.workspaces

import circlet.client.api.Settings
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import platform.common.ApiGrantContext
import runtime.reactive.PropertyImpl

/**
 * The rules a workspace gates its server features by: a flag is on only when the server lists its
 * number under its group, and a gated call runs, with the flag granted, only then.
 */
class ApiVersionsVmTest {

    private val lifetime = LifetimeSource()
    /**
     * Starts as null, meaning the server has listed nothing yet, so every flag reads off.
     */
    private val flags = PropertyImpl<Map<String, Set<Int>>?>(null)
    private val vm = ApiVersionsVm(lifetime, flags, PropertyImpl(null))

    @After
    fun end() = lifetime.terminate()

    @Test
    fun aFlagIsOnOnlyWhenTheServerListsItsNumberUnderItsGroup() {
        val profileSettings = vm.flagProperty(Settings.Flags.ProfileSettings)
        assertFalse(profileSettings.value)
        // ProfileSettings stays off when "settings" lists other numbers and when 2 sits under
        // another group; the next step shows it turns on under "settings" with 2.
        flags.value = mapOf("settings" to setOf(1, 3), "m2" to setOf(2))
        assertFalse(profileSettings.value)
        flags.value = mapOf("settings" to setOf(2))
        // The same property object updates in place when the flags property is replaced.
        assertTrue(profileSettings.value)
        assertTrue(runBlocking { vm.isFeatureEnabled(Settings.Flags.ProfileSettings) })
        assertFalse(runBlocking { vm.isFeatureEnabled(Settings.Flags.PushNotificationsStatus) })
    }

    @Test
    fun aGatedCallRunsWithItsFlagGrantedOnlyWhenTheFlagIsOn() = runBlocking {
        flags.value = mapOf("settings" to setOf(2))
        // Inside the block, the coroutine context carries an ApiGrantContext whose grants hold
        // just this flag.
        val granted = vm.ifApiFlagGranted(Settings.Flags.ProfileSettings) {
            currentCoroutineContext()[ApiGrantContext.KEY]!!.grants.map { it.feature }
        }
        assertEquals(listOf(Settings.Flags.ProfileSettings), granted)
        // With the flag off, the block is not run and the call yields null.
        assertNull(vm.ifApiFlagGranted(Settings.Flags.PushNotificationsStatus) { "called" })
        // The two-block form runs its second block when the flag is off.
        assertEquals("off", vm.ifApiFlagGranted(Settings.Flags.PushNotificationsStatus, { "on" }, { "off" }))
        // withApiFlag always runs its block and hands it the flag's state, false here.
        assertEquals(false, vm.withApiFlag(Settings.Flags.PushNotificationsStatus) { it })
    }
}
