/*
 * Declares no navigation actions, and its private constructor allows no instances.
 */
package circlet.android.ui.documents

class DocumentsFragmentDirections private constructor() {
  companion object
}
