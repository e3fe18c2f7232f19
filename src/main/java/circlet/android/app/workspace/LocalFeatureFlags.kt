package circlet.android.app.workspace

/**
 * Features switched in the app itself rather than by the server; each is on, as the screens they
 * lead to are part of the app.
 */
object LocalFeatureFlags {
    val app_cm_android_vnext = true
    val codeReviewEnabled = true
    val codeReviewNewArch = true
    val codeReviewShellEnabled = true
    val codeReviewWithChannel = true
    val isCodeReviewTabsEnabled = true
    val isCollapsibleTabsEnabled = true
    val isMrSelectFilesOn = true
    val isNavigationFeaturesFlagOn = true
    val mdRightPanel = true
    val mrChangesEnabled = true
    val mrc = true
    val nativeCodeReviews = true
    val nativeRepositories = true
    val repositoriesEnabled = true
    val scheduledMessagesEnabled = true
}
