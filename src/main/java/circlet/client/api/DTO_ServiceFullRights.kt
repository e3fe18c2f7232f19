package circlet.client.api

/**
 * Represent all rights for some user.
 */
data class DTO_ServiceFullRights(
        val global: DTO_ServiceGlobalRights,
        val globalRequested: DTO_Rights,

        val projects: List<DTO_ServiceProjectRights>,
        val projectRequested: DTO_Rights
)
