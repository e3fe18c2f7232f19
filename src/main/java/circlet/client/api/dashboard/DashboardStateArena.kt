/*
 * Deprecated personal arena for DashboardStateRecord, set up like the preferences arena but under
 * its own hyphenated prefix, with many records and semi-allowed full loading.
 */
package circlet.client.api.dashboard

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.PersonalArena

@Deprecated("")
object DashboardStateArena : PersonalArena<DashboardStateRecord> {
    override val prefix: String
        get() = PREFIX

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED

    const val PREFIX = "dashboard-state"
}
