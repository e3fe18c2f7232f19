package circlet.documentFilters

/**
 * Predefined document filter sets the quick filter bar offers.
 */
sealed class QuickFilter {
    /** The current user's own documents. */
    object Personal : QuickFilter()
}
