/*
 * Writes a PersonalSubscriptionEvent with the code and name strings and both availability booleans
 * always present. featureFlag is written only when non-null, so events without a flag carry no
 * featureFlag key at all.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePersonalSubscriptionEvent(value: PersonalSubscriptionEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("code", value.code)
    context.putString("name", value.name)
    val featureFlag = value.featureFlag
    if (featureFlag != null) {
        context.putString("featureFlag", featureFlag)
    }
    context.putBoolean("availableForExternal", value.availableForExternal)
    context.putBoolean("availableForExternalLight", value.availableForExternalLight)
}
