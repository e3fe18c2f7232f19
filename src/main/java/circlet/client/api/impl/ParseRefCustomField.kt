/*
 * Parser object for CustomField, forwarding each call to parse_CustomField.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.fields.CustomField

object ParseRefCustomField : suspend (JsonElement, CallContext) -> CustomField by ::parse_CustomField
