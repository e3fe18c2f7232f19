package circlet.client.api.impl

import circlet.client.api.packages.PackagesPublishingState
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and fields as parsePackagesPublishingState reads them: "Success", "Failure" and
// "Status" stand in no registry or stand there for other classes.
fun serializePackagesPublishingState(value: PackagesPublishingState, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    context.putString("publishingId", value.publishingId)
    when (value) {
        is PackagesPublishingState.Success -> {}
        is PackagesPublishingState.Failure -> context.putString("error", value.error)
        is PackagesPublishingState.Status -> context.putString("status", value.status)
    }
}
