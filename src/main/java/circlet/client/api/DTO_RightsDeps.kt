package circlet.client.api

/**
 * Represent relationship between some rights.
 */
data class DTO_RightsDeps(
        val code: String,
        val deps: Array<String>
)
