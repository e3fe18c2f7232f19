/*
 * LinkIdentity implementation with no state of its own.
 */
package circlet.client.api

class URLIdentity : LinkIdentity
