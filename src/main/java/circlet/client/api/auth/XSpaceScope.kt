/*
 * Turns a permission context into a scope string made of a prefix plus a value. Project, channel,
 * document and folder contexts each assign both vals, the global context returns early with no
 * prefix, and any other subtype throws.
 */
package circlet.client.api.auth

import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier

fun PermissionContextIdentifier.toScopeString(): String {
    val value: String
    val prefix: String
    when (this) {
        is ProjectPermissionContextIdentifier -> {
            prefix = "project:"
            // A project id is used as is, while a key gets a key: marker, so Key ABC gives
            // project:key:ABC and Id 42 gives project:42.
            value = when (val project = this.project) {
                is ProjectIdentifier.Id -> project.id
                is ProjectIdentifier.Key -> "key:${project.key}"
            }
        }
        is ChannelPermissionContextIdentifier -> {
            prefix = "channel:"
            value = channel
        }
        is GlobalPermissionContextIdentifier -> return "global"
        is DocumentPermissionContextIdentifier -> {
            prefix = "document:"
            value = document
        }
        is DocumentFolderPermissionContextIdentifier -> {
            prefix = "folder:"
            value = folder
        }
        else -> error("Unknown type ${this::class.simpleName}")
    }
    return prefix + value
}
