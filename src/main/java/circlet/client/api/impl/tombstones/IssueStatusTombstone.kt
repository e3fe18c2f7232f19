/*
 * Builds an IssueStatus holding the given id and arenaId, the flags true and false, and two empty
 * strings. The context argument is unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.IssueStatus
import circlet.platform.api.CallContext

internal class IssueStatusTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        IssueStatus(id, true, "", false, "", arenaId)

    public companion object {
        public val instance: IssueStatusTombstone = IssueStatusTombstone()
    }
}
