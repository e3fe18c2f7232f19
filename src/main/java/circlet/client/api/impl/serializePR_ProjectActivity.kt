/*
 * Writes a PR_ProjectActivity as the project reference's fullId() string. When a timestamp is
 * present, toEpochMillis converts it to a long; a null timestamp drops the key.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProjectActivity
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializePR_ProjectActivity(value: PR_ProjectActivity, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.fullId())
    val timestamp = value.timestamp
    if (timestamp != null) {
        context.putLong("timestamp", timestamp.toEpochMillis())
    }
}
