/*
 * Three preset document search scopes, based on ownership and sharing.
 */
package circlet.client.api.metrics

enum class DocumentsSearchPreset {
    PERSONAL,
    SHARED_BY_ME,
    SHARED_WITH_ME,
}
