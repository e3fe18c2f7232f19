/*
 * Update message carrying internal UI extensions, either for all apps or for the single app with
 * the given id.
 */
package circlet.client.api.apps

sealed class AppUiExtensionUpdate(val uiExtensions: List<AppUiExtensionInternal>) {
    class AllApps(uiExtensions: List<AppUiExtensionInternal>) : AppUiExtensionUpdate(uiExtensions)
    class OneApp(val appId: String, uiExtensions: List<AppUiExtensionInternal>) : AppUiExtensionUpdate(uiExtensions)
}
