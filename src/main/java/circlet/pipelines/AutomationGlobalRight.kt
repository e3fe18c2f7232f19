/*
 * Sealed, so implementers must sit in this package and module.
 */
package circlet.pipelines

import circlet.common.permissions.GlobalRight

sealed interface AutomationGlobalRight : GlobalRight
