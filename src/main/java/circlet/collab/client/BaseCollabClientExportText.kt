/*
 * A suspend handler that receives a CollabTextModel and holds the client it serves.
 */
package circlet.collab.client

private class BaseCollabClientExportText(var client: BaseCollabClient) : suspend (CollabTextModel) -> Unit {
    override suspend fun invoke(p1: CollabTextModel) {
        TODO()
    }
}
