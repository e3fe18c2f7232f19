package circlet.client.api.impl

import circlet.client.api.MobilePushEvent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeMobilePushEventCancelled(value: MobilePushEvent.Cancelled, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is MobilePushEvent.Cancelled.DesktopClientActive -> {
            context.putString("clientId", value.clientId)
            val idleSeconds = value.idleSeconds
            if (idleSeconds != null) context.putInt("idleSeconds", idleSeconds)
        }
        is MobilePushEvent.Cancelled.Unavailable -> {
            val reason = value.reason
            if (reason != null) context.putString("reason", reason)
            context.putString("message", value.message)
        }
        else -> {}
    }
}
