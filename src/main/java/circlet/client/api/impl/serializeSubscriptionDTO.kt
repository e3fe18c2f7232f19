package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.client.api.Subscription
import circlet.client.api.SubscriptionDTO
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a SubscriptionDTO. id, name, enabled and the subscription are always written; the private
 * feed, application and requested authorizations are added only when non-null.
 */
fun serializeSubscriptionDTO(value: SubscriptionDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    context.putBoolean("enabled", value.enabled)
    // The subscription is non-null and always goes through serializePolymorphic.
    context.putObject("subscription") { serializePolymorphic(value.subscription, this, registry) }
    val privateFeed = value.privateFeed
    if (privateFeed != null) {
        context.putObject("privateFeed") { serializePolymorphic(privateFeed, this, registry) }
    }
    val application = value.application
    if (application != null) {
        // The application reference is written as its fullId string.
        context.putString("application", application.fullId())
    }
    val requestedAuthentication = value.requestedAuthentication
    if (requestedAuthentication != null) {
        // The requested authorizations go through serializePolymorphic, the same route as
        // privateFeed.
        context.putObject("requestedAuthentication") { serializePolymorphic(requestedAuthentication, this, registry) }
    }
}
