package circlet.client.api

/**
 * Represent rights granted to the profile
 */
data class DTO_ProfileRight(
        val profileId: String,
        val rights: List<DTO_Right>
)
