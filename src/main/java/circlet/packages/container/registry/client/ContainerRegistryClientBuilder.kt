/*
 * Keeps a private credentials supplier, a suspend lambda that yields null on every call, and an
 * empty companion object.
 */
package circlet.packages.container.registry.client

class ContainerRegistryClientBuilder {

    private val getCredentials: suspend () -> ContainerRegistryCredentials? = { null }

    companion object {

    }
}
