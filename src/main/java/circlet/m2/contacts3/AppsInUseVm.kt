/*
 * Fetches the workspace's connected apps from the settings API and derives whether any mobile
 * platform is among them. appList is loaded eagerly and feeds mobileAppsInstalled, while
 * appListWithPushes is a separate lazy load that passes true to getConnectedApps. Both loads run
 * inside backoff behind the PushNotificationsStatus flag check and yield null when that flag is
 * not granted.
 */
package circlet.m2.contacts3

import circlet.client.api.ConnectedApp
import circlet.client.api.Settings
import circlet.client.api.impl.createSettings
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import kotlinx.coroutines.CoroutineStart
import runtime.async.backoff
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.getValueOrThrow
import runtime.reactive.loadDefault
import runtime.reactive.loadValue

class AppsInUseVm(
    workspace: Workspace,
    override val lifetime: Lifetime,
) : Lifetimed {
    /**
     * Loading uses CoroutineStart.DEFAULT, so it begins as soon as the view model is built.
     */
    val appList: LifetimedLoadingPropertyImpl<List<ConnectedApp?>?> = loadValue(CoroutineStart.DEFAULT) {
        backoff {
            workspace.apiVersions.ifApiFlagGranted(Settings.Flags.PushNotificationsStatus, ifGranted = {
                workspace.client.api.createSettings().getConnectedApps(false)
            }, ifNotGranted = {
                null
            })
        }
    }
    /**
     * Nothing is created or loaded until this Lazy's value is first read.
     */
    val appListWithPushes: Lazy<LifetimedLoadingPropertyImpl<List<ConnectedApp?>?>> = lazy {
        loadDefault<List<ConnectedApp?>?> {
            backoff {
                workspace.apiVersions.ifApiFlagGranted(
                    Settings.Flags.PushNotificationsStatus,
                    ifGranted = {
                        workspace.client.api.createSettings().getConnectedApps(true)
                    },
                    ifNotGranted = {
                        null
                    })
            }
        }
    }
    /**
     * Starts as false, yields null when appList holds null, and gives false for an empty list.
     */
    val mobileAppsInstalled: Property<Boolean?> = derived(false) {
        read(appList).getValueOrThrow()?.filterNotNull()?.any { app ->
            // platforms at ordinals 1 and 2 are the mobile ones
            app.platform.ordinal == 1 || app.platform.ordinal == 2
        }
    }
}
