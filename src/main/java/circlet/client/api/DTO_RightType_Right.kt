package circlet.client.api

/**
 * Represent right group.
 * Right group reference right type object and list of right values.
 */
data class DTO_RightType_Right(
        val rightType: DTO_RightType,
        val rights: Array<DTO_FullRightWithoutType>
)
