/*
 * Writes a ProjectGoToContext. The project key goes in as a nested object, and repository and
 * commit are written as plain strings only when they are non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectGoToContext
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectGoToContext(value: ProjectGoToContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // serializeProjectKey writes into the nested builder passed as this, so its keys land inside
    // "projectKey" and not at this level.
    context.putObject("projectKey") { serializeProjectKey(value.projectKey, this, registry) }
    val repository = value.repository
    if (repository != null) {
        context.putString("repository", repository)
    }
    val commit = value.commit
    if (commit != null) {
        context.putString("commit", commit)
    }
}
