/*
 * Enum of seven tab values; declaration order fixes their ordinals.
 */
package circlet.client.api

enum class AutomationDetailsTab {
    Overview,
    Steps,
    Tracing,
    Tests,
    Changes,
    Artifacts,
    Parameters,
}
