/*
 * Declares an empty holder with a private constructor and no navigation actions.
 */
package circlet.android.ui.team

class TeamFragmentDirections private constructor() {
  companion object
}
