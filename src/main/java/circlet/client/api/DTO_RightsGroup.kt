package circlet.client.api

/**
 * Represent right group.
 * Right group group some rights by some general criteria, e.g. *esl admins*
 */
data class DTO_RightsGroup(
        val title: String,
        val rights: Array<DTO_Right>
)
