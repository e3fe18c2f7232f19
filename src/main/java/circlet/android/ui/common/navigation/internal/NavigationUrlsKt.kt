/*
 * Routes a link string to an in-app screen, to another logged-in workspace, or to an external
 * viewer. openUrlInternal works on a background coroutine and compares the link's host with the
 * current session endpoint and with the other logged-in workspaces. When a different workspace
 * matches, switchWorkspaceAndOpenLink selects it, optionally after a confirmation dialog, and then
 * waits for that workspace's session. openLinkInWorkspace parses the link into a Deeplink and maps
 * it to a NavigationScreen. Links it cannot map go to openReadyToUseUrl, which opens them
 * externally on the main thread.
 */
package circlet.android.ui.common.navigation.internal

import android.app.Activity
import android.net.Uri
import androidx.annotation.AnyThread
import androidx.fragment.app.FragmentActivity
import circlet.android.app.Endpoint
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.isHttpUrl
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.common.meetings.ViewMeeting
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import libraries.coroutines.extra.EternalLifetimeImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.XUnTrackable
import runtime.reactive.awaitFirst
import runtime.reactive.forEachLifetime

/**
 * Callable from any thread because the work runs in a coroutine on backgroundContext, and dialogs
 * and external opening go to the main thread.
 */
@AnyThread
fun Navigation.openUrlInternal(
    urlString: String,
    lifetime: EternalLifetimeImpl,
    userSession: UserSession,
    activity: FragmentActivity,
    showDialog: Boolean,
    workspaceAccess: MutableProperty<ActiveWorkspaceAccess?>
) {
    launch(lifetime, backgroundContext) {
        val uri = Uri.parse(urlString)
        val isCurrent = uri.isHttpUrl && userSession.endpoint.uri.host?.equals(uri.host, true) == true
        // Takes the first workspace whose server host matches the link host and which has
        // logged-in info. This is null if the access, its workspace list or the list's value is
        // null, and for any non-http link.
        val selectedWorkspace: WorkspaceInfo? = workspaceAccess.value?.workspaces
            ?.workspacesProperty?.value?.firstOrNull {
                uri.isHttpUrl && Endpoint(it.serverUrl).uri.host?.equals(uri.host, true) == true
                        && it.loggedWorkspaceInfo != null
            }

        // A matching host in the current workspace wins over a match in the list, so switching
        // happens only for a different, logged-in workspace.
        if (!isCurrent && selectedWorkspace != null) {
            if (showDialog) {
                // The dialog has to be built on the main thread. The positive button launches
                // again on backgroundContext because switching waits for a session, and the
                // negative button does nothing.
                runOnMainThread {
                    activity.showAlertDialog(
                        title = activity.getString(R.string.workspace_switcher_switch),
                        message = activity.getString(
                            R.string.workspace_switcher_switching_dialog_body,
                            selectedWorkspace.loggedWorkspaceInfo!!.name
                        ),
                        positiveButton = DialogButton(
                            text = activity.getString(R.string.workspace_switcher_switching_dialog_positive),
                            onClick = {
                                launch(lifetime, backgroundContext) {
                                    switchWorkspaceAndOpenLink(
                                        this@openUrlInternal,
                                        selectedWorkspace,
                                        workspaceAccess,
                                        activity,
                                        urlString,
                                        uri
                                    )
                                }
                            }),
                        negativeButton = DialogButton(
                            text = activity.getString(R.string.workspace_switcher_switching_dialog_negative),
                            onClick = {}
                        )
                    )
                }
            } else {
                switchWorkspaceAndOpenLink(this@openUrlInternal, selectedWorkspace, workspaceAccess, activity, urlString, uri)
            }
        } else {
            // Absolute links that are not on the current host, for example a "mailto:" link or a
            // foreign http host, are opened externally. Relative links and links on the current
            // host go through deeplink parsing.
            if (!isCurrent && uri.isAbsolute) {
                openReadyToUseUrl(urlString, activity, false)
            } else {
                // Uses a fresh lifetime for this one parse, and openLinkInWorkspace terminates it
                // once the Deeplink is known.
                val l1 = LifetimeSource()
                launch(l1, backgroundContext) {
                    openLinkInWorkspace(
                        this@openUrlInternal,
                        l1,
                        urlString,
                        uri,
                        userSession.workspace,
                        activity,
                        userSession.endpoint,
                        false
                    )
                }
            }
        }
    }
}

// Links without a scheme are opened as https.
private fun openReadyToUseUrl(url: String, activity: Activity, clearStack: Boolean) {
    runOnMainThread {
        activity.openUrl(if (Uri.parse(url).scheme.isNullOrEmpty()) "https://$url" else url, clearStack)
    }
}

/**
 * Selects the target workspace, waits until workspaceAccess exposes a shell for that server, and
 * then opens the link there with clearStack set to true.
 */
private fun switchWorkspaceAndOpenLink(
    navigation: Navigation,
    selectedWorkspace: WorkspaceInfo,
    workspaceAccess: MutableProperty<ActiveWorkspaceAccess?>,
    activity: Activity,
    url: String,
    uri: Uri
) {
    // Only starts the switch, because the new access value arrives later through workspaceAccess.
    workspaceAccess.value?.workspaces?.selectWorkspace(selectedWorkspace, false)
    // Passed to openLinkInWorkspace as l1, which terminates it after parsing, so the subscription
    // below handles the link only once.
    val lt = LifetimeSource()
    // Access values whose shell base URL differs from the selected server URL are skipped. These
    // include null and the old workspace that may still be current.
    workspaceAccess.forEachLifetime(lt) { accessLt: Lifetime, wa: ActiveWorkspaceAccess? ->
        if (wa?.shell?.endpoint?.baseUrl != selectedWorkspace.serverUrl) return@forEachLifetime
        launch(accessLt, backgroundContext) {
            val userSession =
                wa.shell.sessionSource.awaitFirst(accessLt).value
            val workspace = userSession.workspace
            val endpoint = wa.shell.endpoint

            // Unlike the same-workspace path, this passes clearStack as true.
            openLinkInWorkspace(navigation, lt, url, uri, workspace, activity, endpoint, true)
        }
    }
}

/**
 * Resolves the link against the given workspace's endpoint, terminates l1, and then either opens
 * the mapped screen or falls back to opening the resolved URL externally.
 */
private fun openLinkInWorkspace(
    navigation: Navigation,
    l1: LifetimeSource,
    url: String,
    uri: Uri,
    workspace: Workspace,
    activity: Activity,
    endpoint: Endpoint,
    clearStack: Boolean
) {
    val deeplink: Deeplink? =
        if (uri.isAbsolute) {
            if (uri.isHttpUrl) NavigationLocations.parse(uri, workspace.client) else null
        } else {
            NavigationLocations.parse(
                Uri.parse(
                    endpoint.baseUrl +
                            "/" +
                            url.trimStart('/')
                ), workspace.client
            )
        }
    // This runs before navigation and whether or not parsing succeeded, which ends whichever
    // caller subscription or launch owns l1.
    l1.terminate()

    if (deeplink != null) {
        // The when has no else, so it compiles only while it covers every Deeplink subtype. For
        // meetings, the ViewMeeting right is read once without tracking.
        val dest = when (deeplink) {
            is Deeplink.Review -> {
                if (LocalFeatureFlags.isNavigationFeaturesFlagOn) {
                    // The CHANGES tab is chosen only when both flags are on and repositoryName
                    // equals "files". Any other review link opens the TIMELINE tab.
                    val tab = if (LocalFeatureFlags.isMrSelectFilesOn && deeplink.repositoryName == "files") {
                        CodeReviewShellContract.TabToOpen.CHANGES
                    } else CodeReviewShellContract.TabToOpen.TIMELINE

                    NavigationScreen.CodeReviewWithReviewNumber(
                        deeplink.reviewId,
                        deeplink.projectKey,
                        tab,
                        deeplink.branchName,
                        deeplink.commitId,
                        deeplink.threadId
                    )
                } else {
                    // With the navigation flag off, review links fall back to the chat-based
                    // review screen, which takes only the project and review number.
                    NavigationScreen.ChatReview(deeplink.projectKey, deeplink.reviewId)
                }
            }
            is Deeplink.ReviewChat -> NavigationScreen.CodeReviewWithChannelId(
                deeplink.reviewId,
                deeplink.messageId,
                CodeReviewShellContract.TabToOpen.TIMELINE
            )
            is Deeplink.Team -> NavigationScreen.Team(deeplink.teamName)
            is Deeplink.Chat -> NavigationScreen.Chat(deeplink.chatId, deeplink.messageId, null)
            is Deeplink.Member -> NavigationScreen.ProfileByName(deeplink.username)
            is Deeplink.Sprint -> NavigationScreen.SprintByName(
                deeplink.projectKey,
                deeplink.boardId,
                deeplink.sprintId
            )
            is Deeplink.Issue -> NavigationScreen.IssueByNumber(
                deeplink.issueId,
                deeplink.projectKey
            )
            is Deeplink.Blog -> NavigationScreen.BlogByAlias(deeplink.alias)
            is Deeplink.Document -> NavigationScreen.DocumentByAlias(
                deeplink.projectKey,
                deeplink.libraryId,
                deeplink.documentId
            )
            is Deeplink.UserDocument -> NavigationScreen.DocumentById(deeplink.documentId)
            is Deeplink.Meeting -> NavigationScreen.Meeting(
                deeplink.id,
                deeplink.startTime,
                deeplink.endTime,
                workspace.permissions.hasGlobalRight(ViewMeeting).invoke(XUnTrackable())
            )
            is Deeplink.DocumentsDirectory -> NavigationScreen.DocumentsDirectory(deeplink.projectKey, deeplink.directoryId)
            is Deeplink.FileInRepo -> NavigationScreen.FileOrDirInRepo(
                deeplink.projectKey,
                deeplink.repositoryName,
                deeplink.filePath,
                deeplink.line,
                deeplink.column
            )
            is Deeplink.Repository -> NavigationScreen.Repository(
                deeplink.projectKey,
                deeplink.repositoryName
            )
        }

        navigation.openScreen(dest, clearStack = clearStack)

    } else {
        // A relative link is resolved the same way as in parsing, so "p/x" becomes base URL +
        // "/p/x" before it is opened externally with the same clearStack.
        openReadyToUseUrl(
            if (uri.isAbsolute) url
            else endpoint.baseUrl + "/" + url.trimStart('/'),
            activity,
            clearStack
        )
    }
}
