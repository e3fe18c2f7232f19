package circlet.settings

private class ThreadsSubscribedOnClick(private val settingsVM: ISettingsVM) : (Boolean) -> Unit {
    override operator fun invoke(threadsSubscribed: Boolean) {
        // Only the threads setting (the fifth, notify) is passed; the filter is left unchanged here.
        settingsVM.alterSetting(notify = threadsSubscribed)
    }
}
