/*
 * Interface for calendar event previews that adds nothing beyond the mobile view-model context
 * provider contract.
 */
package mobile.meetings

import mobile.MobileVMCtxProvider

interface CalendarEventPreviewVM : MobileVMCtxProvider
