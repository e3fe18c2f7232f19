/*
 * Declares one reactive property that every implementing view model must expose.
 */
package circlet.workspaces

import runtime.reactive.PropertyImpl

interface OrgSettingsVm {
    val property: PropertyImpl<*>
}
