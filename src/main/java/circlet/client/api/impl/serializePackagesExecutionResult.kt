package circlet.client.api.impl

import circlet.client.api.packages.PackagesExecutionResult
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and error as the packages' reader reads them: "Success"/"Failure" stand in no
// registry or stand there for other classes.
fun serializePackagesExecutionResult(value: PackagesExecutionResult, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    if (value is PackagesExecutionResult.Failure) context.putString("error", value.error)
}
