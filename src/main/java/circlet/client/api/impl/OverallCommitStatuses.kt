/*
 * Requests overall commit statuses with every argument null, through the proxy's decorator.
 */
package circlet.client.api.impl

suspend fun CodeViewServiceProxy.overallCommitStatuses(
): List<*> = decorator.decorate { overallCommitStatusesResult(project = null, repository = null, commits = null) }
