/*
 * Declares no navigation actions, and the private constructor prevents instances.
 */
package circlet.android.ui.documents.files

class FileDocumentFragmentDirections private constructor() {
  companion object {
  }
}
