/*
 * A webhook event payload that names a repository by project key, repository string and package
 * type; it carries the ApiFlagAnnotation marker.
 */
package circlet.packages.api

import circlet.client.api.ProjectKey
import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class SPackageRepositoryAccessWebhookEvent(
    val projectKey: ProjectKey,
    val repository: String,
    val repositoryType: PackageType
) : WebhookEvent
