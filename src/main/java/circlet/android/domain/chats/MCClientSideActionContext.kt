/*
 * Bundles an Android Context and an Endpoint as the platform parameters for client-side actions.
 */
package circlet.android.domain.chats

import android.content.Context
import circlet.android.app.Endpoint
import circlet.m2.mc.ClientSideActionPlatformParams

data class MCClientSideActionContext(
    val context: Context,
    val endpoint: Endpoint
) : ClientSideActionPlatformParams
