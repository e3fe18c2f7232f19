/*
 * Carries the four optional arguments of the code-block screen (chat id, message id, a CodeBlock
 * and a FileInfo) to and from a Bundle for Navigation. toBundle writes each value under a fixed
 * string key, and fromBundle reads the same keys back, so the two sets of keys must stay in step.
 * Any value that is not in the bundle comes back as null.
 */
package circlet.android.ui.codeblock

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class CodeBlockFragmentArgs(
  val chatId: String? = null,
  val messageId: String? = null,
  val codeBlock: CodeBlock? = null,
  val fileInfo: CodeBlockContract.FileInfo? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // chatId and messageId are written even when they are null, so fromBundle finds the key and
    // reads back null.
    result.putString("chatId", this.chatId)
    result.putString("messageId", this.messageId)
    // The class check picks putParcelable or putSerializable by the interface CodeBlock
    // implements; if it implements neither, no codeBlock key is written.
    if (Parcelable::class.java.isAssignableFrom(CodeBlock::class.java)) {
      result.putParcelable("codeBlock", this.codeBlock as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CodeBlock::class.java)) {
      result.putSerializable("codeBlock", this.codeBlock as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(CodeBlockContract.FileInfo::class.java)) {
      result.putParcelable("fileInfo", this.fileInfo as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CodeBlockContract.FileInfo::class.java)) {
      result.putSerializable("fileInfo", this.fileInfo as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CodeBlockFragmentArgs {
      // Setting the app's class loader lets the bundle rebuild the CodeBlock and FileInfo
      // Parcelables it holds.
      bundle.classLoader = CodeBlockFragmentArgs::class.java.classLoader
      val __chatId : String?
      if (bundle.containsKey("chatId")) {
        __chatId = bundle.getString("chatId")
      } else {
        __chatId = null
      }
      val __messageId : String?
      if (bundle.containsKey("messageId")) {
        __messageId = bundle.getString("messageId")
      } else {
        __messageId = null
      }
      val __codeBlock : CodeBlock?
      if (bundle.containsKey("codeBlock")) {
        // If the key is present but the type is neither Parcelable nor Serializable, this throws
        // UnsupportedOperationException instead of returning null.
        if (Parcelable::class.java.isAssignableFrom(CodeBlock::class.java) ||
            Serializable::class.java.isAssignableFrom(CodeBlock::class.java)) {
          __codeBlock = bundle.get("codeBlock") as CodeBlock?
        } else {
          throw UnsupportedOperationException(CodeBlock::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __codeBlock = null
      }
      val __fileInfo : CodeBlockContract.FileInfo?
      if (bundle.containsKey("fileInfo")) {
        if (Parcelable::class.java.isAssignableFrom(CodeBlockContract.FileInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(CodeBlockContract.FileInfo::class.java)) {
          __fileInfo = bundle.get("fileInfo") as CodeBlockContract.FileInfo?
        } else {
          throw UnsupportedOperationException(CodeBlockContract.FileInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __fileInfo = null
      }
      return CodeBlockFragmentArgs(__chatId, __messageId, __codeBlock, __fileInfo)
    }
  }
}
