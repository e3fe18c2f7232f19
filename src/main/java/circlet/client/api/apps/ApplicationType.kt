/*
 * Kinds of application: regular, internal and marketplace.
 */
package circlet.client.api.apps

enum class ApplicationType {
    Application,
    InternalApp,
    MarketplaceApp,
}
