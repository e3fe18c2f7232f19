package circlet.common.extensions

import circlet.platform.api.extensions.ExtensionMenuItemCreateAction
import circlet.platform.api.extensions.IExtensionMenuItem

/**
 * An item that an extension adds to a menu section (key): its name and icon, what it opens (a URL
 * or an action to execute), and who may see it. An item is shown when every global permission, any
 * one read, profile and team permission, one of the profile kinds, any of anyOfFlags and none of
 * noneOfFlags hold; empty or null lists put no restriction.
 */
class ExtensionMenuItem(
    val key: String,
    val name: String,
    val icon: String?,
    val iconColor: String?,
    val id: String,
    val url: String?,
    val executeAction: String?,
    val createAction: ExtensionMenuItemCreateAction?,
    val external: Boolean,
    val description: String?,
    val order: Int?,
    val globalPermissions: Array<String>?,
    val readPermissions: Array<String>,
    val profilePermissions: Array<String>,
    val teamPermissions: Array<String>,
    val profileKinds: Array<ProfileKind>?,
    val anyOfFlags: Array<String>?,
    val noneOfFlags: Array<String>?,
    val module: String?,
    val since: String?
) : IExtensionMenuItem
