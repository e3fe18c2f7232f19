package circlet.android.ui.chat.utils

import circlet.client.api.CApplicationPrincipalDetails
import circlet.m2.channel.ChannelItemModel

/**
 * Id of the application that posted the message: set only when the author is an application
 * principal, null for messages of users and of other principals.
 */
val ChannelItemModel.appId: String?
    get() = (author.details as? CApplicationPrincipalDetails)?.app?.id
