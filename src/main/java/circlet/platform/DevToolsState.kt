/*
 * Immutable snapshot that pairs the dev-tool rows with their summary.
 */
package circlet.platform

data class DevToolsState(
    val items: List<DevToolItemVmBase>,
    val summary: DevToolsStateSummary
)
