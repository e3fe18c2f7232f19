/*
 * Passes the given registry errors to RequestException, marking a forbidden failure by its type.
 */
package circlet.packages.container.registry.model

class ForbiddenException(errors: List<Error>) : RequestException(errors)
