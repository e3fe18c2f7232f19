/*
 * No-argument callback that writes a debug line through Editable's shared logger.
 */
package circlet.planning.issue.creation

import circlet.planning.issue.creation.NewIssueProjectVM.Editable

private class EditableLifetimeTerminatedAction : () -> Unit {

    override fun invoke() {
        Editable.logger.debug("lifetime terminated")
    }
}
