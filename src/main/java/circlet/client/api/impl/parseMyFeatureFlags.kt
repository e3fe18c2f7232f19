/*
 * Extension that reads a JSON list of FeatureFlagSetting records through parseRecordList, naming
 * the type for the registry.
 */
package circlet.client.api.impl

import circlet.client.api.FeatureFlagSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun JsonElement.parseMyFeatureFlags(context: CallContext): List<FeatureFlagSetting> {
    val json = this
    return parseRecordList<FeatureFlagSetting>(json, context, "FeatureFlagSetting")
}
