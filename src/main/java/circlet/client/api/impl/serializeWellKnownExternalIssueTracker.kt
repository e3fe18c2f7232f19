package circlet.client.api.impl

import circlet.client.api.apps.WellKnownExternalIssueTracker
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeWellKnownExternalIssueTracker(value: WellKnownExternalIssueTracker, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
