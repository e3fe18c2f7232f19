/*
 * Converts each RightDTO into a RightDescriptorDTOWithState, keeping iteration order, with a
 * descriptor that copies code, name, group, description, target name and dependencies.
 */
package circlet.permissions.appAuth

import circlet.client.api.RightDTO
import circlet.client.api.RightDescriptorDTO
import circlet.common.permissions.RightStatus
import circlet.permissions.rightsList.RightDescriptorDTOWithState

internal class RightsListVmSourceForRequiredRightsAllRights1(val rights: RightsListVmSourceForRequiredRights) {
    suspend fun invoke(): List<RightDescriptorDTOWithState> {
        val rightDtos: Iterable<RightDTO> = TODO()
        // A new status set is built for each element, and membership sets the flag: a REJECTED
        // right gives true, while any status outside GRANTED, REJECTED and REQUESTED gives false.
        return rightDtos.map { r ->
            RightDescriptorDTOWithState(
                RightDescriptorDTO(
                    r.rightCode,
                    r.name,
                    r.group,
                    r.description,
                    r.targetName,
                    r.dependencies
                ),
                setOf(RightStatus.GRANTED, RightStatus.REJECTED, RightStatus.REQUESTED).contains(r.status)
            )
        }
    }
}
