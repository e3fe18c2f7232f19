/*
 * Models one messenger contact as a protocol plus a login, where each protocol knows how to turn
 * that login into a link to open.
 */
package circlet.android.ui.profile

import circlet.client.api.ChannelLocation
import circlet.client.api.Navigator
import runtime.routing.Location

class ContactMessenger(val protocol: Protocol, val login: String, val context: ContactMessengerParserContext) {
    enum class Protocol(val value: String, val builder: (String, ContactMessengerParserContext) -> String) {
        TWITTER("twitter", { login, _ -> "https://twitter.com/${login}" }),
        /**
         * Only SLACK and SPACE read the context: Slack prefixes slackDomain, while Space resolves
         * user/<login> under the root location against serverUrl.
         */
        SLACK("slack", { login, context -> "${context.slackDomain}/messages/${login}" }),
        TELEGRAM("telegram", { login, _ -> "https://t.me/${login}" }),
        SKYPE("skype", { login, _ -> "skype:${login}?chat" }),
        ICQ("icq", { login, _ -> "https://icq.com/people/icq:${login}" }),
        XMPP("xmpp", { login, _ -> "xmpp:${login}?message" }),
        SPACE("space", { login, context -> ChannelLocation(Navigator.rootLocation.appendPath("user/$login")).absoluteHref(context.serverUrl) });

        companion object
    }

    companion object
}
