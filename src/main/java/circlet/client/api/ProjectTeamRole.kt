/*
 * Defines the serializable project team roles as a sealed class with three singleton cases;
 * Collaborator is marked HttpApiDeprecated.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ProjectTeamRole
{
    @ApiSerializable
    object Member : ProjectTeamRole()

    @ApiSerializable
    object Admin : ProjectTeamRole()

    @HttpApiDeprecated
    @ApiSerializable
    object Collaborator : ProjectTeamRole()
}
