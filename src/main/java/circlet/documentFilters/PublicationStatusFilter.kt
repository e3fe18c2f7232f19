/*
 * Defines two singleton publication filters that compare by identity; @JvmField exposes each one
 * as a static Java field.
 */
package circlet.documentFilters

abstract class PublicationStatusFilter {
    companion object {
        @JvmField
        val notPublished = object : PublicationStatusFilter() {}

        @JvmField
        val published = object : PublicationStatusFilter() {}
    }
}
