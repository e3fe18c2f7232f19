/*
 * Creates the planning connector from the first registered IssueCodeReviewsConnector extension,
 * calling it with the client and API versions. It returns null when no extension is registered or
 * shouldLoadConnector is false.
 */
package circlet.code.review

import circlet.planning.IssueCodeReviewsConnector
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.extensions
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetimed

internal class PlanningConnectorLoader(private val client: KCircletClient, private val vm: ApiVersionsVm) {
    public suspend fun invoke(lt: Lifetimed, shouldLoadConnector: Boolean): IssueCodeReviewsConnector? {
        val ext = IssueCodeReviewsConnector.extensionPoint.extensions().firstOrNull()
            ?.takeIf { shouldLoadConnector } ?: return null
        return ext(client, vm)
    }
}
