/*
 * Models a feedback result as success, or as an error for missing email setup, non-users, bounced
 * mail or a failed outside service.
 */
package circlet.client.api

sealed class FeedbackStatus {
    object Success : FeedbackStatus()
    sealed class Error : FeedbackStatus() {
        object NoEmailSetup : Error()
        object NotUser : Error()
        object UnresolvedEmail : Error()
        class Bounced(message: String) : Error() {
            /**
             * A fixed explanation goes first and the passed text follows it.
             */
            val message = "We can't follow up on your feedback because we can't seem to deliver messages to your email address. " + message.orEmpty()
        }

        object ZendeskFailed : Error()

        object JetStatFailed : Error()
    }
}
