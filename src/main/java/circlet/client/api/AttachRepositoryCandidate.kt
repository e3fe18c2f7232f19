/*
 * Declares a plain class whose only constructor takes one String argument.
 */
package circlet.client.api

class AttachRepositoryCandidate(
    s: String
)
