/*
 * Go-to-everything item details for a project package repository: a reference to the repository
 * plus whether it is starred, compared by value as a data class.
 */
package circlet.packages.api.goto_

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingProjectPackageRepositoryData(
    val repoRef: Ref<ProjectPackageRepository>,
    val starred: Boolean
) : GoToEverythingItemDetails
