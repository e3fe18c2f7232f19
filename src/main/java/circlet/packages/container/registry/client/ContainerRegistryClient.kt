/*
 * Presents a registry client as a ContainerRegistry, adding no members of its own.
 */
package circlet.packages.container.registry.client

import circlet.packages.container.registry.ContainerRegistry

interface ContainerRegistryClient : ContainerRegistry {
}
