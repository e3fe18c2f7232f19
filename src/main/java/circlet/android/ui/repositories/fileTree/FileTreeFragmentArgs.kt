/*
 * Holds the arguments of a file-tree screen as an immutable value that navigation passes around.
 * toBundle stores each of the seven properties under a key equal to its name. fromBundle reads
 * them back and falls back to the constructor defaults when a key is absent, so converting to a
 * Bundle and back gives an equal object. equals, hashCode and toString all cover the same seven
 * properties.
 */
package circlet.android.ui.repositories.fileTree

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
class FileTreeFragmentArgs(
  val filePath: String? = null,
  val selectedLine: Int = -1,
  val selectedCount: Int = -1,
  val branch: String? = null,
  val repositoryName: String? = null,
  val projectKey: String? = null,
  val showToolbar: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Null strings are still written, so the key exists afterwards and fromBundle reads null
    // rather than taking its default.
    result.putString("filePath", this.filePath)
    result.putInt("selectedLine", this.selectedLine)
    result.putInt("selectedCount", this.selectedCount)
    result.putString("branch", this.branch)
    result.putString("repositoryName", this.repositoryName)
    result.putString("projectKey", this.projectKey)
    result.putInt("showToolbar", this.showToolbar)
    return result
  }

  override fun hashCode(): Int {
    var result = filePath?.hashCode() ?: 0
    // Null properties contribute 0; with all defaults the chain gives -1, -32, -992, -30752,
    // -953312 and finally -29552672, and overflow wraps silently.
    result = 31 * result + selectedLine
    result = 31 * result + selectedCount
    result = 31 * result + (branch?.hashCode() ?: 0)
    result = 31 * result + (repositoryName?.hashCode() ?: 0)
    result = 31 * result + (projectKey?.hashCode() ?: 0)
    result = 31 * result + showToolbar
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Compares the exact class rather than doing a type check, so only another
    // FileTreeFragmentArgs can be equal.
    if (other == null || this::class != other::class) return false

    other as FileTreeFragmentArgs

    if (filePath != other.filePath) return false
    if (selectedLine != other.selectedLine) return false
    if (selectedCount != other.selectedCount) return false
    if (branch != other.branch) return false
    if (repositoryName != other.repositoryName) return false
    if (projectKey != other.projectKey) return false
    if (showToolbar != other.showToolbar) return false

    return true
  }

  override fun toString(): String {
    return "FileTreeFragmentArgs(" +
        "filePath=" + filePath + ", " +
        "selectedLine=" + selectedLine + ", " +
        "selectedCount=" + selectedCount + ", " +
        "branch=" + branch + ", " +
        "repositoryName=" + repositoryName + ", " +
        "projectKey=" + projectKey + ", " +
        "showToolbar=" + showToolbar +
        ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FileTreeFragmentArgs {
      // Sets the loader the Bundle uses when unmarshalling its contents, before any value is read.
      bundle.classLoader = FileTreeFragmentArgs::class.java.classLoader
      val __filePath : String?
      if (bundle.containsKey("filePath")) {
        __filePath = bundle.getString("filePath")
      } else {
        __filePath = null
      }
      val __selectedLine : Int
      if (bundle.containsKey("selectedLine")) {
        // Bundle.getInt yields 0, not -1, if the key holds a non-int value.
        __selectedLine = bundle.getInt("selectedLine")
      } else {
        __selectedLine = -1
      }
      val __selectedCount : Int
      if (bundle.containsKey("selectedCount")) {
        __selectedCount = bundle.getInt("selectedCount")
      } else {
        __selectedCount = -1
      }
      val __branch : String?
      if (bundle.containsKey("branch")) {
        __branch = bundle.getString("branch")
      } else {
        __branch = null
      }
      val __repositoryName : String?
      if (bundle.containsKey("repositoryName")) {
        __repositoryName = bundle.getString("repositoryName")
      } else {
        __repositoryName = null
      }
      val __projectKey : String?
      if (bundle.containsKey("projectKey")) {
        __projectKey = bundle.getString("projectKey")
      } else {
        __projectKey = null
      }
      val __showToolbar : Int
      if (bundle.containsKey("showToolbar")) {
        __showToolbar = bundle.getInt("showToolbar")
      } else {
        // This matches the constructor default for showToolbar, so an empty Bundle gives the same
        // object as FileTreeFragmentArgs().
        __showToolbar = 0
      }
      return FileTreeFragmentArgs(__filePath, __selectedLine, __selectedCount, __branch, __repositoryName, __projectKey, __showToolbar)
    }
  }
}
