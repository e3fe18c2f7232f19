/*
 * Describes a job's current revision, with its branch, declared parameters and checkout
 * repositories. Every field marked ApiFlagAnnotation is nullable, and the rest are required.
 */
package circlet.pipelines.api

import platform.common.ApiFlagAnnotation

data class CurrentJobRevisionDTO(
    @ApiFlagAnnotation
    val revisionId: String?,
    val branch: String,
    val declaredParameters: List<DeclaredParameterDTO>,
    @ApiFlagAnnotation
    val repoCheckoutEnabled: Boolean?,
    val additionalCheckoutRepositories: List<String>,
    @ApiFlagAnnotation
    val additionalCheckoutRepositories2: List<CheckoutRepositoryDTO>?,
    @ApiFlagAnnotation
    val order: Int?,
)
