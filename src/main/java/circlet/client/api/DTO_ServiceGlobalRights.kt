/*
 * Pairs optional authorized global rights with an admin flag.
 */
package circlet.client.api

data class DTO_ServiceGlobalRights(
        val authorized: DTO_ServiceAuthorizedRights?,
        val admin: Boolean
)
