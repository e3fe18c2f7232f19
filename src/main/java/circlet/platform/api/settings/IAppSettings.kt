/*
 * Declares a settings interface with no members, so implementing it requires nothing.
 */
package circlet.platform.api.settings

interface IAppSettings {
}
