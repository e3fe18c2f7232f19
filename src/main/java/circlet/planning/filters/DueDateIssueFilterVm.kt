/*
 * Date-range filter with the key "due-date" and the label "Due date". It inherits the emptiness
 * and reset rules of the range base.
 */
package circlet.planning.filters

import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetime

class DueDateIssueFilterVm(lifetime: Lifetime, initialValue: Pair<KotlinXDate?, KotlinXDate?>) :
    DateRangeIssueFilterVm(lifetime, "due-date", "Due date", initialValue)
