package circlet.planning.filters

import libraries.coroutines.extra.Lifetime

/**
 * A single-value filter keyed "import-transaction"; a null selected value starts it empty.
 */
class ImportTransactionIssueFilterVm(selectedValue: String?, lifetime: Lifetime) :
    SingleValueIssueFilterVm<String>(lifetime, "import-transaction", "Import transaction", selectedValue)
