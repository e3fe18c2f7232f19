/*
 * Extends the calendar event preview view model and marks vmCtx final, so subclasses cannot
 * override it.
 */
package mobile.meetings

import mobile.MobileVMCtx

open class BlogEventPreviewVMImp : CalendarEventPreviewVMImp() {
  final override val vmCtx: MobileVMCtx
    get() = TODO()
}
