/*
 * Carries one feedback attachment as a filename with its data held in a string.
 */
package circlet.client.api

data class FeedbackAttachment(val filename: String, val data: String)
