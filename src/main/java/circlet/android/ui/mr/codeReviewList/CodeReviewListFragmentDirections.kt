/*
 * Declares no navigation actions; the private constructor prevents instances.
 */
package circlet.android.ui.mr.codeReviewList

class CodeReviewListFragmentDirections private constructor() {
  companion object
}
