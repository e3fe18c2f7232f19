/*
 * Declares an empty interface; implementers gain no members from it.
 */
package circlet.client.api

interface DraftHeaderInfo
