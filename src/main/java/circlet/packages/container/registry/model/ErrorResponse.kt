package circlet.packages.container.registry.model

/**
 * Represents payload of successfully parsed container registry error
 */
data class ErrorResponse(val errors: List<Error>)
