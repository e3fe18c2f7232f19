/*
 * The two collaborator events, joining and leaving, used by CollaboratorEvent.
 */
package circlet.collab.api

public enum class CollaboratorEventType {
    JOINED,
    LEFT
}
