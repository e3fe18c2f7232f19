/*
 * Writes a non-null LocalDate as three ints, year, month of year and day of month, and create
 * reads them back in that order.
 */
package circlet.android.ui.dashboard.calendar

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.joda.time.LocalDate

object LocalDateParceler : Parceler<LocalDate> {
    override fun create(parcel: Parcel): LocalDate =
        LocalDate(parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun LocalDate.write(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.year)
        parcel.writeInt(this.monthOfYear)
        parcel.writeInt(this.dayOfMonth)
    }
}
