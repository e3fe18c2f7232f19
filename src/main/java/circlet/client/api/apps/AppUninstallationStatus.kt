/*
 * States of an app uninstallation, covering payload sending, retrying, failure and completion.
 */
package circlet.client.api.apps

enum class AppUninstallationStatus {
    SENDING_UNINSTALL_PAYLOAD,
    RETRYING_SENDING_UNINSTALL_PAYLOAD,
    FAILED,
    UNINSTALLED
}
