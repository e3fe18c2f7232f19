/*
 * Ties a project to authorized rights that cannot be null and to an admin flag.
 */
package circlet.client.api

data class DTO_ServiceProjectRights(
        val project: PR_Project,
        val authorized: DTO_ServiceAuthorizedRights,
        val admin: Boolean
)
