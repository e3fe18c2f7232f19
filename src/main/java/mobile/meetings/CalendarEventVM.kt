/*
 * Interface for calendar event view models that adds nothing beyond the mobile view-model context
 * provider contract.
 */
package mobile.meetings

import mobile.MobileVMCtxProvider

interface CalendarEventVM : MobileVMCtxProvider
