/*
 * Runs detachIssueTrackerFromSpaceProject through proxy.decorator, with externalIssuePrefix,
 * application and project all passed as null.
 */
package circlet.planning.api.impl

class DetachIssueTrackerFromSpaceProjectState(private val proxy: ExternalIssuesProxy) {
    suspend fun run() {
        proxy.decorator.decorate(DetachIssueTrackerFromSpaceProjectResult(proxy, externalIssuePrefix = null, application = null, project = null))
    }
}
