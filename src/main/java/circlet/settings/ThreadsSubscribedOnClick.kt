package circlet.settings

private class ThreadsSubscribedOnClick(private val settingsVM: ISettingsVM) : (Boolean) -> Unit {
    override operator fun invoke(threadsSubscribed: Boolean) {
        // Only threadsSubscribed is passed; the filter is left unchanged here.
        settingsVM.updateChannelPreferences(threadsSubscribed = threadsSubscribed)
    }
}
