/*
 * Declares UniqueId as a plain String alias for identifiers.
 */
package circlet.collab.api

typealias UniqueId = String
