/*
 * Describes a source file hit: its project, repository, GitFile, explicit-context flag and a
 * nullable score. Implementing three detail interfaces lets one object serve all three result
 * kinds.
 */
package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.EntityHitDetails
import circlet.client.api.GitFile
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

/**
 * Score is nullable, so consumers must handle a hit that has no score.
 */
@ApiSerializable
@ApiFlagAnnotation
data class GoToEverythingSourceFileDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val file: GitFile,
    val inExplicitContext: Boolean,
    val score: Long?
) : GoToEverythingItemDetails, AdvancedSearchAdditionalItemDetails, EntityHitDetails
