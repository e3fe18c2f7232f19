/*
 * Port protocols; ExposedPort prints their names in lowercase.
 */
package circlet.packages.container.registry.info

enum class PortProtocol {
    TCP,
    UDP;

    companion object
}
