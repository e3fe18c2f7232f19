/*
 * Possible outcomes recorded when an app is uninstalled.
 */
package circlet.client.api.apps

enum class AppUninstallationResult {
    SUCCESS,
    FAILED_TO_DELIVER_PAYLOAD,
    FORCED
}
