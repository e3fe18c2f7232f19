/*
 * A function object that takes a CollaboratorInfo and returns a value of type Any.
 */
package circlet.collab.client

private class BaseCollabClientUnregisterCollaborator : (CollaboratorInfo) -> Any {
    override fun invoke(p1: CollaboratorInfo): Any {
        TODO()
    }
}
