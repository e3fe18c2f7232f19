package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.Ref

/**
 * Represent authorization of the rights on some scope.
 *
 * @param [authorizedBy] profile who authorize rights (can be different to the one who access)
 * @param [authorizedAt] point in time when authorized
 * @param [rights] rights that profile has
 */
data class DTO_ServiceAuthorizedRights(
        val authorizedBy: Ref<TD_MemberProfile>,
        val authorizedAt: KDateTime,
        val rights: DTO_Rights,
        val rejected: DTO_Rights
)
