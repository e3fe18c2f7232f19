/*
 * Builds filter state without reading any input, so it always equals the all-default
 * DocumentFiltersState.
 */
package circlet.documentFilters

private suspend fun parseDocumentFiltersStateFromParams(): DocumentFiltersState {
    return DocumentFiltersState()
}
