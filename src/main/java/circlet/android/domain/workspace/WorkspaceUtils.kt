/*
 * Builds and shows a bottom-sheet menu for switching workspaces. Each workspace that has logged-in
 * info becomes a button whose logo loads through its own image loader, bound to that server's
 * endpoint and a refreshable copy of its stored token. Workspaces without logged-in info are left
 * out. The buttons are sorted by title, an optional add-workspace button goes last, and the dialog
 * is created on the main context within the given lifetime. UniqueWorkspaceDefaults separately
 * treats two workspaces as one when their server URLs differ only in letter case.
 */
package circlet.android.domain.workspace

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import circlet.android.app.Endpoint
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.workspaces.AddWorkspaceActivity
import circlet.platform.api.KDateTime
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.refreshableToken
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Equality predicate on server URL that ignores letter case, so two URLs differing only in
 * capitalisation count as one workspace.
 */
internal object UniqueWorkspaceDefaults : (WorkspaceInfo, WorkspaceInfo) -> Boolean {
    override fun invoke(wsA: WorkspaceInfo, wsB: WorkspaceInfo): Boolean {
        return wsA.serverUrl.equals(wsB.serverUrl, ignoreCase = true)
    }
}

private val log: KLogger = KLoggers.logger {}

/**
 * If workspaces is null, clicking an entry still runs onSelected but selects nothing.
 */
fun showWorkspacesMenu(
    lt: Lifetime,
    context: Context,
    imageLoader: ImageLoader,
    workspaces: Workspaces?,
    workspacesInfo: List<WorkspaceInfo>,
    selectedServerUrl: String?,
    showAddButton: Boolean = true,
    onSelected: (() -> Unit)? = null,
                      ) {
    val menuItems = workspacesInfo
        .mapNotNull { wi ->
            wi.let {
                val serverUrl = it.serverUrl
                // Returning null from let drops this workspace from the menu through mapNotNull.
                val loggedInfo = wi.loggedWorkspaceInfo ?: return@let null

                val wsLogoImageLoaderPart = Endpoint(serverUrl)
                // Rebuilds the stored token in the platform type, wrapping expires in KDateTime
                // only when present, so a missing expiry stays null.
                val wsToken = TokenInfo(
                        loggedInfo.tokenInfo.accessToken,
                        loggedInfo.tokenInfo.expires?.let { KDateTime(it) },
                        loggedInfo.tokenInfo.refreshToken,
                        loggedInfo.tokenInfo.logoutUrl
                                 )

                // one host and configuration per workspace, shared by every token refresh
                val managerHost = object : WorkspaceManagerHost() {
                    override fun handleResult(status: String?, message: String?) {
                        log.error("Failed to get token for loading image in push notification: status: $status, message: $message")
                    }
                }
                // A new code verifier is generated for every logged-in workspace each time the
                // menu is built.
                val workspaceConfiguration = createWorkspaceConfiguration(serverUrl, WorkspaceConfiguration.CodeVerifier.generate())

                // Reuses the context, current user, status cache and badge of the given loader,
                // but targets this workspace's endpoint and token; token refreshes go to
                // managerHost with this workspace's configuration.
                val wsLogoImageLoader = ImageLoader(
                        wsLogoImageLoaderPart,
                        imageLoader.context,
                        refreshableToken(
                                wsToken,
                                { wsToken ->
                                    managerHost.refreshToken(wsToken, workspaceConfiguration)
                                }),
                        imageLoader.me,
                        imageLoader.userStatusCache,
                        imageLoader.userStatusBadge
                                                  )
                val w = MenuItem.Button.LoadableIcon.Workspace(lt, wsLogoImageLoader, loggedInfo.name, loggedInfo.logoId)

                MenuItem.Button(
                    icon = null,
                    title = loggedInfo.name,
                    loadableIcon = w,
                    selected = wi.serverUrl == selectedServerUrl,
                    clickListener = ActionThread.BACKGROUND to {
                        // Runs on a background thread without a push update; onSelected fires
                        // after selectWorkspace returns.
                        workspaces?.selectWorkspace(wi, false)
                        onSelected?.invoke()
                    }
                               )
            }
        }
        .sortedBy { it.title.toString() }.toMutableList()
    // The add entry opens AddWorkspaceActivity on the UI thread with the full list, including
    // workspaces left out of the menu, and without a return button.
    if (showAddButton) {
        menuItems.add(
                MenuItem.Button(
                    AppCompatResources.getDrawable(context, 2131165490),
                    // R.string.workspaces_add_organization
                    context.getString(2131952925),
                    null,
                    titleColorRes = 2131034139,
                    iconColorRes = 2131034139,
                    selected = false,
                    clickListener = ActionThread.UI to {
                        AddWorkspaceActivity
                            .start(
                                context,
                                workspacesInfo,
                                showReturnButton = false
                                  )
                    }
                              )
        )
    }
    // The dialog is built on mainContext within lt, so callers may invoke this from any thread.
    launch(
        lt,
        mainContext
    ) {
        context.createBottomSheetDialog(menuItems)
    }
}
