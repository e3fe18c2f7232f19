/*
 * Writes PersonalSubscriptionSubjectSettings as a flat object holding the subjectCode string and
 * the enabled boolean, both always written.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionSubjectSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePersonalSubscriptionSubjectSettings(value: PersonalSubscriptionSubjectSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("subjectCode", value.subjectCode)
    context.putBoolean("enabled", value.enabled)
}
