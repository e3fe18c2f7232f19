/*
 * Converts a JSON element into a list of ProfileSettingDefault records through parseRecordList,
 * passing along the call context and the "ProfileSettingDefault" type name.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileSettingDefault
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public class ProfileSettingsDefaultsElement {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): List<ProfileSettingDefault> {
        return parseRecordList<ProfileSettingDefault>(element, context, "ProfileSettingDefault")
    }
}
