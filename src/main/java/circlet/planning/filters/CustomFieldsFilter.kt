package circlet.planning.filters

object CustomFieldsFilter : (IssuePredicateInfo, RegularIssuesFiltersVm.State) -> Boolean {
    override fun invoke(issuePredicateInfo: IssuePredicateInfo, filterState: RegularIssuesFiltersVm.State): Boolean {
        // An issue without loaded custom field values passes this filter.
        val issueCustomFieldValues = issuePredicateInfo.customFields ?: return true

        return filterState.customFields
            .filter { !it.value.isEmpty() } // TODO? how do we filter them in respect to search input filters
            .all allCustomFields@ { customFieldFilter ->
                val issueCustomField = issueCustomFieldValues.values.find {
                    // Fields are compared by id; an issue lacking the field fails.
                    it.field.id == customFieldFilter.field.id
                } ?: return@allCustomFields false

                issueCustomField.value.inputValue().matches(customFieldFilter.value)
            }
    }
}
