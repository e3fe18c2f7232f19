/*
 * Declares the registry interface; it has no members, so implementers need supply nothing.
 */
package circlet.packages.container.registry

interface ContainerRegistry {
}
