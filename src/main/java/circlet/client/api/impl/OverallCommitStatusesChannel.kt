/*
 * Opens the overall commit statuses channel with every argument left null, wrapping the call in
 * the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.platform.api.InitializedChannel

suspend fun CodeViewServiceProxy.overallCommitStatusesChannel(
): InitializedChannel<*, *> = decorator.decorate { overallCommitStatusesChannelResult(request = null, project = null, repository = null, commits = null) }
