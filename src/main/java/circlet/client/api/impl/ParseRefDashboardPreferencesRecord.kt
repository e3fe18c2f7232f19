package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefDashboardPreferencesRecord
{
    companion object
    {
        // An instance is created when the class loads but is not kept
        init
        {
            ParseRefDashboardPreferencesRecord()
        }
    }

    // Callers construct this class themselves, since the companion exposes no shared instance;
    // invoke delegates to parse_DashboardPreferencesRecord.
    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.client.api.dashboard.DashboardPreferencesRecord
    {
        return parse_DashboardPreferencesRecord(element, context)
    }
}
