/*
 * Closed set of dev-tool row kinds: counted events, user timing events, and arena info with an
 * optional diff. Because the class is sealed, a when over it can be exhaustive.
 */
package circlet.platform

import circlet.platform.client.ArenaDebugInfo

sealed class DevToolItemVmBase {
    data class Event(val id: String, val count: Int) : DevToolItemVmBase()
    data class Timing(val value: DevToolUserTimingEvent) : DevToolItemVmBase()
    data class Arena(val value: ArenaDebugInfo, val diff: DevToolDiffItem?) : DevToolItemVmBase()
}
