/*
 * Three states for a conference link: not shown, inactive, or enabled.
 */
package circlet.meetings.vm

enum class ConferenceLinkState {
    NotShown,
    Inactive,
    Enabled
}
