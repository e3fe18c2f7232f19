/*
 * Declares a credentials class with no properties or methods.
 */
package circlet.packages.container.registry.client

class ContainerRegistryCredentials {

}
