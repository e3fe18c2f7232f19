/*
 * Declares a referrers interface with no members to implement.
 */
package circlet.packages.container.registry

interface RepositoryReferrers {
}
