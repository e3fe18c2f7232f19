/*
 * Date-range issue filter keyed "creation-date" and named "Creation date", starting from a pair of
 * optional dates.
 */
package circlet.planning.filters

import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetime

class CreationTimeIssueFilterVm(
    lifetime: Lifetime,
    initialValue: Pair<KotlinXDate?, KotlinXDate?>
) : DateRangeIssueFilterVm(
    lifetime = lifetime,
    key = "creation-date",
    name = "Creation date",
    initialValue = initialValue
)
