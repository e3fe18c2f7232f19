/*
 * Removal progress for a participant row; a failure takes Removing back to Default.
 */
package circlet.projects.people

enum class ItemState {
    Default,
    Removing,
    Removed,
}
