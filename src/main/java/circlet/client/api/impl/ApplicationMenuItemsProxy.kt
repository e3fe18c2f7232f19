/*
 * Declares a file-private implementation of ApplicationMenuItems that overrides the suspend method
 * executeMenuAction, which takes a nullable code, context and application identifier plus a retry
 * flag.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppActionResult
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationMenuItems
import circlet.client.api.apps.MenuActionContextIn

/**
 * Being private at top level, this class is visible only inside this file.
 */
private class ApplicationMenuItemsProxy : ApplicationMenuItems {
    override suspend fun executeMenuAction(
        uniqueCode: String?,
        actionContext: MenuActionContextIn?,
        isRetry: Boolean,
        applicationIdentifier: ApplicationIdentifier?
    ): AppActionResult = TODO()
}
