package circlet.client.api.impl

import circlet.client.api.FeedbackAttachment
import circlet.client.api.FeedbackStatus
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads a feedback call's reply: the variant is named under "className" (a nested name such as
 * "FeedbackStatus.Error.Bounced" is read by its last part), and a bounce carries its "message".
 */
internal fun parseFeedbackStatus(element: JsonElement): FeedbackStatus {
    val json = element.asObject()
    val className = getElement("className", json)?.asValue()?.asText()
    return when (className?.substringAfterLast('.')) {
        "Success" -> FeedbackStatus.Success
        "NoEmailSetup" -> FeedbackStatus.Error.NoEmailSetup
        "NotUser" -> FeedbackStatus.Error.NotUser
        "UnresolvedEmail" -> FeedbackStatus.Error.UnresolvedEmail
        "Bounced" -> FeedbackStatus.Error.Bounced(getElement("message", json)?.asValue()?.asText().orEmpty())
        "ZendeskFailed" -> FeedbackStatus.Error.ZendeskFailed
        "JetStatFailed" -> FeedbackStatus.Error.JetStatFailed
        else -> error("unknown FeedbackStatus: $className")
    }
}

/**
 * Writes one feedback attachment: its file name and its data as given.
 */
internal fun serializeFeedbackAttachment(context: JsonBuilderContext, attachment: FeedbackAttachment) {
    context.putString("filename", attachment.filename)
    context.putString("data", attachment.data)
}
