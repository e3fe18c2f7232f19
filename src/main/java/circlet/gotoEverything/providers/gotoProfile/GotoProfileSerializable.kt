/*
 * Wraps a member profile as a GotoProfile item that also exposes a caller-supplied key and
 * details.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItemSerializableDetails

class GotoProfileSerializable(
    override val key: String,
    profile: TD_MemberProfile,
    isRecent: Boolean,
    override val details: GoToEverythingItemDetails
) : GotoProfile(profile), GotoItemSerializableDetails
