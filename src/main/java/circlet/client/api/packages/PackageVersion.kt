/*
 * Marks a package that is one specific version; it adds no members to Package.
 */
package circlet.client.api.packages

interface PackageVersion : Package
