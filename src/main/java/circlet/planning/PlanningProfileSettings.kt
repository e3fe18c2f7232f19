/*
 * Registers three Planning profile settings fields: an integer message filter, a batch-update
 * notification flag, and issue-creation defaults wrapped by CreateIssueDefaultsSetting.
 */
package circlet.planning

import circlet.client.api.SettingField
import circlet.client.api.SettingsDescriptor

object PlanningProfileSettings : SettingsDescriptor("Planning") {
    val messageFilter = intField(1, "messageFilter")
    val notifyOnBatchUpdates = booleanField("notifyOnBatchUpdates", true)
    val createIssueDefaults: SettingField<CreateIssueDefaults> =
        addField(CreateIssueDefaults(), "createIssueDefaults", ::CreateIssueDefaultsSetting)
}
