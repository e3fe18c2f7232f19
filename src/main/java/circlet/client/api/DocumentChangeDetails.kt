/*
 * Marker interface for document change details, which declares no members of its own.
 */
package circlet.client.api

interface DocumentChangeDetails
