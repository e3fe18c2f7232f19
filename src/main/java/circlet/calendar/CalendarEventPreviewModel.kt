/*
 * Makes a preview model Lifetimed without adding any members of its own.
 */
package circlet.calendar

import libraries.coroutines.extra.Lifetimed

interface CalendarEventPreviewModel : Lifetimed
