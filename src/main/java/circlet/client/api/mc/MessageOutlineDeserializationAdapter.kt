/*
 * Adds no members, so it behaves exactly as CompatibilityDeserializationAdapter.
 */
package circlet.client.api.mc

import platform.common.CompatibilityDeserializationAdapter

class MessageOutlineDeserializationAdapter : CompatibilityDeserializationAdapter()
