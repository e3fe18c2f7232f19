/*
 * A webhook event payload about a repository in a project, giving its package type, the action
 * taken (published, removed or vulnerabilities) and the affected package version reference.
 */
package circlet.packages.api

import circlet.client.api.ProjectKey
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionRef
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class SPackageRepositoryWebhookEvent(
    val projectKey: ProjectKey,
    val repository: String,
    val repositoryType: PackageType,
    val action: PackageRepositoryEventAction,
    val packageInfo: PackageVersionRef
) : WebhookEvent
