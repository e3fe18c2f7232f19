package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a permission applies: the organization, a project, a team, a profile, a channel, a
 * document or a package repository.
 */
@ApiSerializable
interface PermissionContextApi {
    val identifier: PermissionContextIdentifier
}
