/*
 * Kinds of commit-set change a ReviewRevisionsChangedEvent reports.
 */
package circlet.code.api

enum class ReviewRevisionsChangedType {
    Created, Added, Removed
}
