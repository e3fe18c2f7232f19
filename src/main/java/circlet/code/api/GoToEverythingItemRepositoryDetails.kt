/*
 * Identifies a repository hit by project key and repository name, plus a starred flag. Because it
 * implements three detail interfaces, one object can stand for go-to-everything, advanced search
 * and entity hit results.
 */
package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.EntityHitDetails
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class GoToEverythingItemRepositoryDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val starred: Boolean
) : GoToEverythingItemDetails, AdvancedSearchAdditionalItemDetails, EntityHitDetails
