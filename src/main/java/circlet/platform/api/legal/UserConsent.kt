/*
 * Defines a closed set of user consent kinds, each a singleton object carrying a fixed key and a
 * description text.
 */
package circlet.platform.api.legal

sealed class UserConsent(val key: String, val description: String) {
    companion object

    object GENERAL_MARKETING : UserConsent(
        key = "mkt.newsletter.space.end-user",
        description = "Send me news, updates, and learning materials"
    )

    object PERSONALIZED_MARKETING : UserConsent(
        key = "mkt.newsletter.space.end-user.personalized",
        description = "Send me personalized content based on my interactions with Space"
    )
}
