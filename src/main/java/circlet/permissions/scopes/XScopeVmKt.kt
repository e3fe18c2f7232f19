/*
 * Converts permission contexts and their identifiers into scope strings. The global context maps
 * to a fixed root, projects map by id or key, and channels map by their channel value.
 */
package circlet.permissions.scopes

import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier

fun PermissionContextApi.toScopeString(): String = identifier.toScopeString()

fun PermissionContextIdentifier.toScopeString(): String =
    when (this) {
        is GlobalPermissionContextIdentifier -> "xacc:/"
        is ProjectPermissionContextIdentifier -> "xacc://projects/${when (val p = project) { is ProjectIdentifier.Id -> p.id; is ProjectIdentifier.Key -> p.key }}"
        is ChannelPermissionContextIdentifier -> "xacc://channels/${channel}"
        else -> error("Unknown type ${this::class.simpleName}")
    }
