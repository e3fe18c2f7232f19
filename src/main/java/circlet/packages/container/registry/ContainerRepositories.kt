/*
 * Declares a repositories interface with no members for implementers to supply.
 */
package circlet.packages.container.registry

interface ContainerRepositories {
}
