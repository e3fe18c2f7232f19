/*
 * Enum of four sub-tab values; declaration order fixes their ordinals.
 */
package circlet.client.api

enum class AutomationOverviewSubTab {
    Log,
    Details,
    Parameters,
    Compatibility
}
