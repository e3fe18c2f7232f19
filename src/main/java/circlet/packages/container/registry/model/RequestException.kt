/*
 * Carries a list of registry errors and uses them, joined with commas, as the exception message.
 */
package circlet.packages.container.registry.model

public open class RequestException(public val errors: List<Error>) : Exception(errors.joinToString { it.toString() })
