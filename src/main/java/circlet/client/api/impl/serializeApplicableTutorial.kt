/*
 * Writes an ApplicableTutorial as a nested tutorial object plus a recommendedAfterTutorials array.
 * The tutorial and every list entry are each serialized through serializePolymorphic into their
 * own object, keeping list order.
 */
package circlet.client.api.impl

import circlet.client.api.ApplicableTutorial
import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicableTutorial(value: ApplicableTutorial, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("tutorial") { serializePolymorphic(value.tutorial, this, registry) }
    context.putArray("recommendedAfterTutorials") { for (item in value.recommendedAfterTutorials) addObject { serializePolymorphic(item, this, registry) } }
}
