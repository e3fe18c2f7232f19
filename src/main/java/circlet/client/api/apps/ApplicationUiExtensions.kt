/*
 * HTTP API for an application's UI extensions. It covers adding and removing the chat bot, and
 * enabling or disabling app UI per context, with ForMe variants. It also reads and sets
 * extensions. Application and context parameters are nullable throughout. Nested flags group API
 * features under the uiex name.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.client.api.PermissionContextIdentifier

@HttpApi
interface ApplicationUiExtensions : Api {
    /**
     * Each flag has a numeric id unique within this group; ids 1 and 2 are taken, so a new flag
     * needs another number.
     */
    object Flags : ApiFlags("uiex") {
        object TopLevelPageUiExtensionIn : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object AddRemoveChatBot : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun addChatBot(application: ApplicationIdentifier?)

    suspend fun disableAppUi(
        application: ApplicationIdentifier?,
        contextIdentifier: PermissionContextIdentifier?,
    )

    /**
     * Same parameters as disableAppUi; the ForMe variants differ only in name and are kept as
     * separate calls.
     */
    suspend fun disableAppUiForMe(
        application: ApplicationIdentifier?,
        contextIdentifier: PermissionContextIdentifier?,
    )

    suspend fun enableAppUi(
        application: ApplicationIdentifier?,
        contextIdentifier: PermissionContextIdentifier?,
    )

    suspend fun enableAppUiForMe(
        application: ApplicationIdentifier?,
        contextIdentifier: PermissionContextIdentifier?,
    )

    suspend fun getUiExtensions(
        application: ApplicationIdentifier?,
        contextIdentifier: PermissionContextIdentifier?,
    ): List<ApplicationUiExtensions.UiExtensionInfo>

    suspend fun removeChatBot(application: ApplicationIdentifier?)

    /**
     * The only method here with no application parameter; it takes a context and AppUiExtensionIn
     * inputs.
     */
    suspend fun setUiExtensions(
        contextIdentifier: PermissionContextIdentifier?,
        extensions: List<AppUiExtensionIn>,
    )
}
