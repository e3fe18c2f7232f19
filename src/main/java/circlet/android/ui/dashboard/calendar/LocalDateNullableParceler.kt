/*
 * Writes a nullable LocalDate as a presence flag, 1 or 0, followed when present by year, month and
 * day, and create reads them back in that order.
 */
package circlet.android.ui.dashboard.calendar

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.joda.time.LocalDate

object LocalDateNullableParceler : Parceler<LocalDate?> {
    override fun create(parcel: Parcel): LocalDate? =
        if (parcel.readInt() == 1) {
            LocalDate(parcel.readInt(), parcel.readInt(), parcel.readInt())
        } else {
            null
        }

    /**
     * The if branch writes the flag, year and month itself and yields dayOfMonth, so the outer
     * writeInt writes the day; the else branch yields 0.
     */
    override fun LocalDate?.write(parcel: Parcel, flags: Int) {
        parcel.writeInt(
            if (this != null) {
                parcel.writeInt(1)
                parcel.writeInt(this.year)
                parcel.writeInt(this.monthOfYear)
                this.dayOfMonth
            } else {
                0
            }
        )
    }
}
