/*
 * Arena debug info with an optional diff, which may be null.
 */
package circlet.platform

import circlet.platform.client.ArenaDebugInfo

data class DevToolItemVm(
    val value: ArenaDebugInfo,
    val diff: DevToolDiffItem?)
