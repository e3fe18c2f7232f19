/*
 * Carries the server values that some messenger link builders need.
 */
package circlet.android.ui.profile

data class ContactMessengerParserContext(
    val slackDomain: String,
    val serverUrl: String
)
