/*
 * Writes a Contributor as JSON. The profile goes into a nested "profile" object, and "memberRef"
 * is the only key that object can hold.
 */
package circlet.client.api.impl

import circlet.client.api.Contributor
import circlet.client.api.ContributorProfile
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeContributor(value: Contributor, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("profile") { serializeContributorProfile(value.profile, this, registry) }
}

fun serializeContributorProfile(value: ContributorProfile, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val memberRef = value.memberRef
    // A null memberRef leaves the profile as an empty object rather than writing a null key.
    if (memberRef != null) {
        context.putString("memberRef", memberRef.id)
    }
}
