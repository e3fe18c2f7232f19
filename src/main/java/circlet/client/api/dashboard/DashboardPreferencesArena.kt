/*
 * Personal arena for DashboardPreferencesRecord, keyed by the PREFIX constant. It holds many
 * records rather than a single one, and full loading is semi-allowed.
 */
package circlet.client.api.dashboard

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.PersonalArena

object DashboardPreferencesArena : PersonalArena<DashboardPreferencesRecord> {
    override val prefix: String
        get() = PREFIX

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED

    const val PREFIX = "dashboard_preferences"
}
