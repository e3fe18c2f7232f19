/*
 * Suspending API for internal UI extensions: a snapshot of the current list and a channel of later
 * updates tied to a lifetime.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

interface ApplicationUiExtensionsUpdates : Api {
    /**
     * The default bodies forward subscribeUpdates and listUiExtensions to the abstract pair, so
     * implementers supply only uiExtensionsUpdates and currentUiExtensions.
     */
    suspend fun subscribeUpdates(lifetime: LifetimeSource): ReceiveChannel<AppUiExtensionUpdate> = uiExtensionsUpdates(lifetime)
    suspend fun listUiExtensions(): List<AppUiExtensionInternal> = currentUiExtensions()

    suspend fun uiExtensionsUpdates(lifetime: LifetimeSource): ReceiveChannel<AppUiExtensionUpdate>

    suspend fun currentUiExtensions(): List<AppUiExtensionInternal>
}
