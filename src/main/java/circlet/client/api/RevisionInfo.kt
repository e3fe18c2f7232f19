/*
 * A revision string with a date held as a Long and a message.
 */
package circlet.client.api

data class RevisionInfo(val revision: String, val date: Long, val message: String)
