/*
 * A port number and protocol that print as, for example, 443/udp.
 */
package circlet.packages.container.registry.info

data class ExposedPort(
    val port: Int,
    val protocol: PortProtocol,
) {
    override fun toString(): String {
        return "$port/${protocol.name.lowercase()}"
    }

    companion object
}
