/*
 * Suspending API that runs an application's menu action by unique code, with optional context and
 * a retry flag.
 */
package circlet.client.api.apps

import circlet.platform.api.Api

interface ApplicationMenuItems : Api {
    suspend fun executeMenuAction(
        uniqueCode: String?,
        actionContext: MenuActionContextIn?,
        isRetry: Boolean,
        applicationIdentifier: ApplicationIdentifier?,
    ): AppActionResult
}
