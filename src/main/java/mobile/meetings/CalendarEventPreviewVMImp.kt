/*
 * Joins the base calendar event view model with the preview interface and overrides vmCtx from a
 * supertype.
 */
package mobile.meetings

import mobile.MobileVMCtx

open class CalendarEventPreviewVMImp : BaseCalendarEventVM(), CalendarEventPreviewVM {
  override val vmCtx: MobileVMCtx
    get() = TODO()
}
