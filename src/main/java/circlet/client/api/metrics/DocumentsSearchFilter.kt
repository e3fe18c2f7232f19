/*
 * Fixed set of five fields a document search can filter on.
 */
package circlet.client.api.metrics

enum class DocumentsSearchFilter {
    AUTHOR,
    BODY_TYPE,
    NAME,
    PUBLICATION_STATUS,
    SHARING_STATUS,
}
