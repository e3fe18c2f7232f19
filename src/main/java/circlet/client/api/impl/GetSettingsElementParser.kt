package circlet.client.api.impl

import circlet.client.api.SettingsValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Passed by reference as the response parser for the "getSettings" call; it reads the reply as
 * SettingsValue, as SettingsProxy.getSettings does.
 */
internal suspend fun `parseGetSettingsElement`(element: JsonElement, context: CallContext): Any? = parseRecord<SettingsValue>(element, context, "SettingsValue")
