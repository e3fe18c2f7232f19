/*
 * Two orderings for recent document lists: MY_RECENT or LAST_UPDATE.
 */
package circlet.client.api

enum class DocumentRecentOrder { MY_RECENT, LAST_UPDATE }
