/*
 * Holds what decode read from one command: its text, environment variables, exposed ports and
 * maintainer. The Builder gathers these values while decoding.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ExposedPort

class DecodeResult(
    val commandText: String?,
    environment: LinkedHashMap<String, String>,
    ports: LinkedHashSet<ExposedPort>,
    val maintainer: String?,
) {
    /**
     * Same insertion-ordered instances, exposed read-only; splitInstruction relies on this order.
     */
    val environment: Map<String, String> = environment
    val ports: Set<ExposedPort> = ports

    class Builder {
        var commandText: String? = null
        val environment = LinkedHashMap<String, String>()
        val ports = LinkedHashSet<ExposedPort>()
        var maintainer: String? = null
    }
}
