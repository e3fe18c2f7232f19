/*
 * Rebuilds the board screen's arguments from a Bundle. fromBundle reads six nullable strings and
 * passes them to the constructor in declaration order. Every key must be present in the Bundle,
 * but its value may be null.
 */
package circlet.android.ui.issue.issueBoard

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Every property is nullable, and the constructor checks nothing; key presence is enforced only by
 * fromBundle.
 */
public data class BoardFragmentArgs(
  public val projectId: String?,
  public val boardId: String?,
  public val sprintId: String?,
  public val projectKey: String?,
  public val boardName: String?,
  public val sprintName: String?
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BoardFragmentArgs {
      // The class loader is set before any get call, so the Bundle unparcels its contents with the
      // loader of this class.
      bundle.setClassLoader(BoardFragmentArgs::class.java.getClassLoader())
      // Each key is tested with containsKey rather than by a null result, because a stored null is
      // a valid value. A Bundle mapping projectId to null gives projectId = null. A Bundle lacking
      // boardId throws IllegalArgumentException, and the keys after it are not read.
      val __projectId : String?
      if (bundle.containsKey("projectId")) {
        __projectId = bundle.getString("projectId")
      } else {
        throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
      }
      val __boardId : String?
      if (bundle.containsKey("boardId")) {
        __boardId = bundle.getString("boardId")
      } else {
        throw IllegalArgumentException("Required argument \"boardId\" is missing and does not have an android:defaultValue")
      }
      val __sprintId : String?
      if (bundle.containsKey("sprintId")) {
        __sprintId = bundle.getString("sprintId")
      } else {
        throw IllegalArgumentException("Required argument \"sprintId\" is missing and does not have an android:defaultValue")
      }
      val __projectKey : String?
      if (bundle.containsKey("projectKey")) {
        __projectKey = bundle.getString("projectKey")
      } else {
        throw IllegalArgumentException("Required argument \"projectKey\" is missing and does not have an android:defaultValue")
      }
      val __boardName : String?
      if (bundle.containsKey("boardName")) {
        __boardName = bundle.getString("boardName")
      } else {
        throw IllegalArgumentException("Required argument \"boardName\" is missing and does not have an android:defaultValue")
      }
      val __sprintName : String?
      if (bundle.containsKey("sprintName")) {
        __sprintName = bundle.getString("sprintName")
      } else {
        throw IllegalArgumentException("Required argument \"sprintName\" is missing and does not have an android:defaultValue")
      }
      return BoardFragmentArgs(__projectId, __boardId, __sprintId, __projectKey, __boardName,
          __sprintName)
    }
  }
}
