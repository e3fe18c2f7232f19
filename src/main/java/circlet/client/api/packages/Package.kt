/*
 * Sealed marker type implemented by PackageData and FileData in this package.
 */
package circlet.client.api.packages

sealed interface Package
