/*
 * Empty marker interface; it declares no members for implementers to provide.
 */
package circlet.client.api.packages

interface PackageRepositorySettingsProvider
