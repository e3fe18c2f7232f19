/*
 * Singleton object declared without any members.
 */
package circlet.client.api

object ReviewIdentifierResolver
