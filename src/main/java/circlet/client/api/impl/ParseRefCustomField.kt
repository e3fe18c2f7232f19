package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Non-null parser object delegating each call to parse_CustomField.
 */
object ParseRefCustomField : suspend (JsonElement, CallContext) -> CustomField by ::parse_CustomField
