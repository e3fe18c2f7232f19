/*
 * Writes a ProjectCommonSubscriptionFilter, which has one optional project.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectCommonSubscriptionFilter(value: ProjectCommonSubscriptionFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val project = value.project
    // A non-null project Ref is written as its fullId() string, and a null one leaves the key out,
    // giving an empty object.
    if (project != null) {
        context.putString("project", project.fullId())
    }
}
