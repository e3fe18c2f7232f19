/*
 * Declares no members, so it serves only as a common type to implement.
 */
package circlet.packages.api

interface PackageDependency
