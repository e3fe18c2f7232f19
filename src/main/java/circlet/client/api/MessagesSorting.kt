/*
 * Chooses whether messages are listed oldest first or newest first.
 */
package circlet.client.api

enum class MessagesSorting { FromOldestToNewest, FromNewestToOldest }
