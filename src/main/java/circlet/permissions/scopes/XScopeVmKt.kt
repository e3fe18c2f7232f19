package circlet.permissions.scopes

import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier

/**
 * Shorthand so a context renders the same string as its identifier.
 */
fun PermissionContextApi.toScopeString(): String = identifier.toScopeString()

fun PermissionContextIdentifier.toScopeString(): String =
    when (this) {
        is GlobalPermissionContextIdentifier -> "xacc:/"
        is ProjectPermissionContextIdentifier -> "xacc://projects/${projectId.projectId}"
        is ChannelPermissionContextIdentifier -> "xacc://channels/${channelId.channelId}"
    }
