package circlet.client.api

/**
 * Represent right value.
 */
data class DTO_Right(
        val typeCode: String,
        val code: String
)
