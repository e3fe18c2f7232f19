/*
 * Starts a direct-members query with no query, target id or batch info.
 */
package circlet.client.api.impl

import runtime.batch.Batch

public suspend fun TeamsProxy.queryDirectMembers(): Batch<*> {
    return (decorator.decorate(DirectMembersRequest(this, null, null, null)) as Batch<*>)
}
