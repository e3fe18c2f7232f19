/*
 * Passes the given registry errors to RequestException, marking a not-found failure by its type.
 */
package circlet.packages.container.registry.model

class NotFoundException(errors: List<Error>) : RequestException(errors)
