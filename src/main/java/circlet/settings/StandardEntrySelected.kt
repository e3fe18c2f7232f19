package circlet.settings

import circlet.client.api.NotificationFilter

/**
 * Only the filter is passed; other preferences are left unchanged.
 */
private class StandardEntrySelected(private val settingsVM: ISettingsVM) : (NotificationFilter) -> Unit {
    override operator fun invoke(filter: NotificationFilter) {
        settingsVM.alterSetting(filter = filter)
    }
}
