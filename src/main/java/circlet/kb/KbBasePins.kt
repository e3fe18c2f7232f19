/*
 * Groups two KbItems collections, starred items and common pins, serialized together.
 */
package circlet.kb

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class KbBasePins(
        val stars: KbItems,
        val commonPins : KbItems
)
