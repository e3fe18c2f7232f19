@file:JvmName("ChatPermissionsKt")

package circlet.m2.permissions

import circlet.client.api.ChannelAction

/**
 * Throws an exception when channelAction is not supported by target channel or forbidden by permissions.
 */
@Suppress("PublicApiImplicitType")
fun ChatPermissions.assertAllowed(channelAction: ChannelAction, isThread: Boolean) {
    // A Permitted result returns normally; the other two statuses throw IllegalStateException with
    // the action name in the message.
    when (checkPermission(channelAction, isThread)) {
        ChannelActionStatus.PermissionDenied -> error("Permission denied to perform action: ${channelAction.name}")
        ChannelActionStatus.NotSupported -> error("Channel does not support action: ${channelAction.name}")
        else -> Unit
    }
}

/**
 * Access to the channel's own content: its messages may be viewed; unknown permissions give none.
 */
val ChatPermissions?.hasPrivateAccess: Boolean
    get() = this?.checkPermission(ChannelAction.ViewMessages, false)?.isPermitted ?: false
