/*
 * A file-private function object that maps an XTrackableLifetimed context to a Boolean; Kotlin's
 * private visibility limits it to this file.
 */
package circlet.planning.board.settings

import runtime.reactive.XTrackableLifetimed

private class `BoardGeneralSettingsVmHasChanges` : Function1<XTrackableLifetimed, Boolean> {
    override fun invoke(derived: XTrackableLifetimed): Boolean = throw NullPointerException()
}
