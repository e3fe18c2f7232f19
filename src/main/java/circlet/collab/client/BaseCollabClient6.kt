/*
 * A function object that maps CollabAttachments to a value of type Any.
 */
package circlet.collab.client

private class BaseCollabClient6 : (CollabAttachments) -> Any {
    override fun invoke(p1: CollabAttachments): Any {
        TODO()
    }
}
