/*
 * Maps a trackable lifetimed scope to an untyped result and can be passed as a one-argument
 * function value.
 */
package mobile.meetings

import runtime.reactive.XTrackableLifetimed

private class CalendarEventPreviewVMImpBadges1 : Function1<XTrackableLifetimed, Any?> {
  public override operator final fun `invoke`(scope: XTrackableLifetimed): Any? = TODO()
}
