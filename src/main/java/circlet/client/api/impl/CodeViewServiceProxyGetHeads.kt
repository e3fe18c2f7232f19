/*
 * Pages through heads via callExecutor, leaving the last two arguments null.
 */
package circlet.client.api.impl

public suspend fun CodeViewServiceProxy.getHeads(repository: String, top: Int, skip: Int): List<BranchMeta> {
    return callExecutor.execute { getHeadsResult(repository, top, skip, null, null) } as List<BranchMeta>
}
