/*
 * Wraps a list of DTO_ProfileRight entries, each a profile id with its rights.
 */
package circlet.client.api

data class DTO_ProfileRights(
        val rights: List<DTO_ProfileRight>
)
