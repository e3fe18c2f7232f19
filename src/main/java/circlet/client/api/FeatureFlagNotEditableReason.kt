/*
 * Gives the reason a feature flag can't be edited: it is on for everybody, on for the listed
 * teams, or not self-editable.
 */
package circlet.client.api

import circlet.platform.api.Ref

sealed class FeatureFlagNotEditableReason {
    object EnabledForEverybody : FeatureFlagNotEditableReason()
    class EnableForTeam(val teams: List<Ref<TD_Team>>) : FeatureFlagNotEditableReason()
    object NotSelfEditable : FeatureFlagNotEditableReason()
}
