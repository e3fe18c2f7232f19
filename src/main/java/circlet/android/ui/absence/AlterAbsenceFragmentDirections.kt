/*
 * Declares no navigation actions: the companion is empty and construction is private.
 */
package circlet.android.ui.absence

class AlterAbsenceFragmentDirections private constructor() {
  companion object
}
