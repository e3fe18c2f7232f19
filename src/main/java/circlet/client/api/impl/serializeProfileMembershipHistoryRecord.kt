/*
 * Takes a ProfileMembershipHistoryRecord and adds no keys to the context, so the object it fills
 * stays empty.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileMembershipHistoryRecord(value: ProfileMembershipHistoryRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
