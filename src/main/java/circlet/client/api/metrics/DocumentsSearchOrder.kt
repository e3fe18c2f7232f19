/*
 * Two document search sort orders: by recency or by last update.
 */
package circlet.client.api.metrics

enum class DocumentsSearchOrder {
    RECENT,
    LAST_UPDATE,
}
