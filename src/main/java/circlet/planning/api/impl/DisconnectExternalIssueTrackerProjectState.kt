/*
 * Runs DisconnectExternalIssueTrackerProjectResult through proxy.decorator, with
 * externalIssuePrefix passed as null.
 */
package circlet.planning.api.impl

class DisconnectExternalIssueTrackerProjectState(private val proxy: ExternalIssuesProxy) {
    suspend fun run() {
        proxy.decorator.decorate(DisconnectExternalIssueTrackerProjectResult(proxy, externalIssuePrefix = null))
    }
}
