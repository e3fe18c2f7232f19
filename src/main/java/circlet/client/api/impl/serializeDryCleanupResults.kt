package circlet.client.api.impl

import circlet.client.api.packages.DryCleanupResults
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and fields as the packages' parseDryCleanupResults reads them: "Results"/"Failure"
// stand in no registry or stand there for other classes.
fun serializeDryCleanupResults(value: DryCleanupResults, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is DryCleanupResults.Results -> {
            context.putLong("totalSize", value.totalSize)
            context.putInt("totalCount", value.totalCount)
            context.putArray("packageVersions") { for (item in value.packageVersions) addObject { serializePackageVersionRef(item, this, registry) } }
        }
        is DryCleanupResults.Failure -> context.putString("error", value.error)
    }
}
