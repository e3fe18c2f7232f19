/*
 * Parser object for WidgetSettingsRecord delegating to parse_WidgetSettingsRecord; the declared
 * result is nullable, so callers must check.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.dashboard.WidgetSettingsRecord

object ParseRefNullableWidgetSettingsRecord : suspend (JsonElement, CallContext) -> WidgetSettingsRecord? by ::parse_WidgetSettingsRecord
