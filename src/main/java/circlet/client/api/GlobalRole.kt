/*
 * Closed, serializable set of four global role singletons, so a `when` over GlobalRole can cover
 * every case without an else branch.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
sealed class GlobalRole {
    @ApiSerializable
    object GlobalAdmin : GlobalRole()

    @ApiSerializable
    object GlobalMember : GlobalRole()

    @ApiSerializable
    object Guest : GlobalRole()

    @ApiSerializable
    @ApiFlagAnnotation
    object LightGuest : GlobalRole()
}
