/*
 * Adds a factory to the connector extension point that builds IssueCodeReviewsConnectorImpl from
 * each client and ApiVersionsVm.
 */
package circlet.planning

import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

public fun registerIssueCodeReviewsConnectorExtension() {
    // Reading value creates the lazily held extension point.
    IssueCodeReviewsConnector.extensionPoint.value.run {
        addExtension { client: KCircletClient, apiFlags: ApiVersionsVm -> IssueCodeReviewsConnectorImpl(client, apiFlags) }
    }
}
