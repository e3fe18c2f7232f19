/*
 * Single-value string filter with the key "deployment" and the label "Deployment", started from
 * the given selected value.
 */
package circlet.planning.filters

import libraries.coroutines.extra.Lifetime

class DeploymentFilterVm(selectedValue: String?, lifetime: Lifetime) :
    SingleValueIssueFilterVm<String>(lifetime, "deployment", "Deployment", selectedValue)
