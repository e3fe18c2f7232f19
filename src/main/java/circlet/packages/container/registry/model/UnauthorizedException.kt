/*
 * Specializes RequestException by passing its error list straight to the parent constructor.
 */
package circlet.packages.container.registry.model

public class UnauthorizedException(errors: List<Error>, value: String?) : RequestException(errors)
