/*
 * Extension on the reply element that reads a FeatureFlagSetting through parseRecord under that
 * type name.
 */
package circlet.client.api.impl

import circlet.client.api.FeatureFlagSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun JsonElement.parseUpdatedFlagSetting(context: CallContext): FeatureFlagSetting {
    val json = this
    return parseRecord<FeatureFlagSetting>(json, context, "FeatureFlagSetting")
}
