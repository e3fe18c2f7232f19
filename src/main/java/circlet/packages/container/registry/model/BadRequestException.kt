/*
 * Passes the given registry errors to RequestException, marking a bad-request failure by its type.
 */
package circlet.packages.container.registry.model

class BadRequestException(errors: List<Error>) : RequestException(errors)
