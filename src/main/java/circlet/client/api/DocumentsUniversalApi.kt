/*
 * Declares an empty interface with no members, usable only as a type.
 */
package circlet.client.api

interface DocumentsUniversalApi
