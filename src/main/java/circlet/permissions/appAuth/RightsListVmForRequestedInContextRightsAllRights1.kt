/*
 * Maps RightDTOs to RightDescriptorDTOWithState values, copying six descriptor fields unchanged
 * and attaching a Boolean derived from each right's status.
 */
package circlet.permissions.appAuth

import circlet.client.api.RightDTO
import circlet.client.api.RightDescriptorDTO
import circlet.common.permissions.RightStatus
import circlet.permissions.rightsList.RightDescriptorDTOWithState

internal class RightsListVmForRequestedInContextRightsAllRights1(val rights: RightsListVmForRequestedInContextRights) {
    suspend fun invoke(): List<RightDescriptorDTOWithState> {
        val rightDtos: Iterable<RightDTO> = TODO()
        // The flag is true only for GRANTED, REJECTED or REQUESTED, so a REQUESTED right maps to
        // true and any other status maps to false.
        return rightDtos.map { r -> RightDescriptorDTOWithState(
            RightDescriptorDTO(
                r.rightCode,
                r.name,
                r.group,
                r.description,
                r.targetName,
                r.dependencies
            ),
            setOf(RightStatus.GRANTED, RightStatus.REJECTED, RightStatus.REQUESTED).contains(r.status)
        )}
    }
}
