/*
 * Writes webhook settings into a JSON builder. writeWebhookDTO writes each field and hands the
 * response message and auth to the private helpers below, and writeWebhookWithIdDTO wraps those
 * settings with an id. Only responseMsg and auth are optional; every other field is always
 * written, with lists as arrays that may be empty.
 */
package circlet.client.api.impl

import circlet.client.api.WebhookAuthDTO
import circlet.client.api.WebhookDTO
import circlet.client.api.WebhookResponseMessage
import circlet.client.api.WebhookWithIdDTO
import runtime.json.JsonBuilderContext

/**
 * Writes a webhook's settings under its property names; null optional fields are left out.
 */
internal fun writeWebhookDTO(value: WebhookDTO, context: JsonBuilderContext) {
    context.putString("name", value.name)
    context.putString("description", value.description)
    context.putBoolean("enabled", value.enabled)
    context.putString("url", value.url)
    context.putBoolean("doRetries", value.doRetries)
    // Response codes are written as plain ints.
    context.putArray("acceptedHttpResponseCodes") { for (code in value.acceptedHttpResponseCodes) addInt(code) }
    context.putString("sslKeystore", value.sslKeystore)
    val responseMsg = value.responseMsg
    if (responseMsg != null) context.putObject("responseMsg") { writeWebhookResponseMessage(responseMsg, this) }
    context.putArray("eventTypes") {
        // Each event type is written inline as an object holding its id, its title and its macros
        // as strings, not through a separate writer.
        for (eventType in value.eventTypes) addObject {
            putString("id", eventType.id)
            putString("title", eventType.title)
            putArray("macros") { for (macro in eventType.macros) addString(macro) }
        }
    }
    val auth = value.auth
    if (auth != null) context.putObject("auth") { writeWebhookAuthDTO(auth, this) }
}

/**
 * A webhook with its id: the id beside the settings object under "webhookData".
 */
internal fun writeWebhookWithIdDTO(value: WebhookWithIdDTO, context: JsonBuilderContext) {
    context.putString("id", value.id)
    // The settings sit one level down under webhookData rather than beside the id.
    context.putObject("webhookData") { writeWebhookDTO(value.webhookData, this) }
}

private fun writeWebhookAuthDTO(value: WebhookAuthDTO, context: JsonBuilderContext) {
    context.putString("username", value.username)
    context.putString("password", value.password)
    context.putString("token", value.token)
}

/**
 * The variant goes under "className", as the sealed classes' writers put it.
 */
private fun writeWebhookResponseMessage(value: WebhookResponseMessage, context: JsonBuilderContext) {
    // simpleName is null for an anonymous class, so the !! would throw there; Ok adds nothing
    // after className, while Error adds its code and message.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is WebhookResponseMessage.Ok -> {}
        is WebhookResponseMessage.Error -> {
            context.putInt("code", value.code)
            context.putString("message", value.message)
        }
    }
}
