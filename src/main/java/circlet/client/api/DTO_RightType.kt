package circlet.client.api

/**
 * Represent concrete right type information
 */
data class DTO_RightType(
        val typeCode: String,
        val title: String
)
