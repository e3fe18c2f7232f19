/*
 * A serializable subscription filter holding an optional project ref, an optional project
 * repository ref, a list of name patterns and an optional version.
 */
package circlet.packages.api

import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PackagesSubscriptionFilter(
    val project: Ref<PR_Project>?,
    val repository: Ref<ProjectPackageRepository>?,
    val namePattern: List<String>,
    val version: String?
) : SubscriptionFilter
