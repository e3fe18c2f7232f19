/*
 * Declares no navigation actions, and its private constructor blocks instantiation.
 */
package circlet.android.ui.mr.edit

class MergeRequestEditFragmentDirections private constructor() {
  companion object {
  }
}
