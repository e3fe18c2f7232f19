/*
 * A serializable pairing of a room id with an array of profile id strings.
 */
package circlet.meetings

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ParticipantsInConferenceRoom(val roomId: String, val profiles: Array<String>)
