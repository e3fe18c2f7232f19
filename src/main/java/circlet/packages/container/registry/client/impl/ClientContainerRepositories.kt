/*
 * Client-side ContainerRepositories implementation that declares no members of its own.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.ContainerRepositories

class ClientContainerRepositories : ContainerRepositories
