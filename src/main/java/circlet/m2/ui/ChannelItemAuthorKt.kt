/*
 * Maps a channel item's author to a ChannelItemAuthor by trying user profile, application,
 * built-in service details and finally the bare name, in that order.
 */
package circlet.m2.ui

import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.m2.channel.ChannelItemModel
import circlet.principals.getApplication
import circlet.principals.getUserProfile
import circlet.ui.CircletFontIconTypeface

fun ChannelItemModel.channelItemAuthor(): ChannelItemAuthor {
    val author = author
    // If the author has no profile, the author on the item's details is used instead.
    val profile = author.getUserProfile() ?: details?.author
    if (profile != null) {
        return ChannelItemAuthor.User(profile)
    }
    val app = author.getApplication()
    if (app != null) {
        return ChannelItemAuthor.Application(app)
    }
    val serviceDetails = author.details as? CBuiltInServicePrincipalDetails
    if (serviceDetails != null) {
        val serviceName = serviceDetails.name
        // Only two known service names get an icon; any other name leaves it null.
        val icon = when (serviceName) {
            "JetBrains Space" -> ChatIcon.greyIcon()
            "AI Assistant" -> ChatIcon.FontIcon(CircletFontIconTypeface.aiAssistant).let { fallback ->
                ChatIcon.ExternalPicture("https://cdn.example/ai_38.png", fallback)
            }
            else -> null
        }
        return ChannelItemAuthor.BuiltInService(serviceName, icon)
    }
    return ChannelItemAuthor.Other(author.name)
}
