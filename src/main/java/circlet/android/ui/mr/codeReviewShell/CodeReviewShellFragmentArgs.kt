/*
 * Holds the code review shell's navigation arguments and converts them to and from a Bundle under
 * fixed string keys. toBundle writes every field. tabToOpen and requiredWorkspace are stored as
 * Parcelable or Serializable, chosen by which interface their class implements. fromBundle reads
 * each key back, turning a missing optional string into null. tabToOpen is the only required
 * argument, and fromBundle throws if it is absent or null. equals and hashCode cover all nine
 * fields, so two instances with equal values compare equal.
 */
package circlet.android.ui.mr.codeReviewShell

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import circlet.android.domain.workspace.RequiredWorkspace
import java.io.Serializable

/**
 * Only tabToOpen has no default; the other eight fields are nullable and default to null.
 */
class CodeReviewShellFragmentArgs(
    val tabToOpen: CodeReviewShellContract.TabToOpen,
    val reviewNumber: String? = null,
    val projectKey: String? = null,
    val channelId: String? = null,
    val messageId: String? = null,
    val requiredWorkspace: RequiredWorkspace? = null,
    val revisions: String? = null,
    val discussionId: String? = null,
    val fileId: String? = null
) : NavArgs {
    /**
     * Null optional strings are still written, so their keys exist with null values. fromBundle
     * reads these back as null, just as it treats absent keys.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("reviewNumber", this.reviewNumber)
        result.putString("projectKey", this.projectKey)
        result.putString("channelId", this.channelId)
        result.putString("messageId", this.messageId)
        // The storage form is chosen at runtime from RequiredWorkspace's class. If it implemented
        // neither interface, nothing would be written for this key and no exception would follow,
        // unlike tabToOpen below.
        if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
            result.putParcelable("requiredWorkspace", this.requiredWorkspace as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
            result.putSerializable("requiredWorkspace", this.requiredWorkspace as Serializable?)
        }
        // TabToOpen shows no Parcelable in its declaration, but as an enum it is Serializable, so
        // the second branch runs. The throw is reached only for a type that implements neither
        // interface.
        if (Parcelable::class.java.isAssignableFrom(CodeReviewShellContract.TabToOpen::class.java)) {
            // The cast is non-null because tabToOpen is a non-null property.
            result.putParcelable("tabToOpen", this.tabToOpen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CodeReviewShellContract.TabToOpen::class.java)) {
            result.putSerializable("tabToOpen", this.tabToOpen as Serializable)
        } else {
            throw UnsupportedOperationException(CodeReviewShellContract.TabToOpen::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("revisions", this.revisions)
        result.putString("discussionId", this.discussionId)
        result.putString("fileId", this.fileId)
        return result
    }

    override fun toString(): String {
        return "CodeReviewShellFragmentArgs(tabToOpen=$tabToOpen, reviewNumber=$reviewNumber, projectKey=$projectKey, channelId=$channelId, messageId=$messageId, requiredWorkspace=$requiredWorkspace, revisions=$revisions, discussionId=$discussionId, fileId=$fileId)"
    }

    /**
     * Compares field by field and returns at the first mismatch. Nullable strings compare with
     * Kotlin's null-safe `!=`.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CodeReviewShellFragmentArgs) return false

        if (tabToOpen != other.tabToOpen) return false
        if (reviewNumber != other.reviewNumber) return false
        if (projectKey != other.projectKey) return false
        if (channelId != other.channelId) return false
        if (messageId != other.messageId) return false
        if (requiredWorkspace != other.requiredWorkspace) return false
        if (revisions != other.revisions) return false
        if (discussionId != other.discussionId) return false
        if (fileId != other.fileId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field with the usual multiplier of 31, and null fields add 0. For example,
        // with only tabToOpen set, the result is tabToOpen.hashCode() times 31^8, wrapping on Int
        // overflow.
        var result = tabToOpen.hashCode()
        result = 31 * result + (reviewNumber?.hashCode() ?: 0)
        result = 31 * result + (projectKey?.hashCode() ?: 0)
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + (requiredWorkspace?.hashCode() ?: 0)
        result = 31 * result + (revisions?.hashCode() ?: 0)
        result = 31 * result + (discussionId?.hashCode() ?: 0)
        result = 31 * result + (fileId?.hashCode() ?: 0)
        return result
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CodeReviewShellFragmentArgs {
            // Sets the class loader before any read, so bundle.get can unmarshal Parcelable or
            // Serializable values of this module's classes.
            bundle.classLoader = CodeReviewShellFragmentArgs::class.java.classLoader
            val __reviewNumber : String?
            if (bundle.containsKey("reviewNumber")) {
                __reviewNumber = bundle.getString("reviewNumber")
            } else {
                __reviewNumber = null
            }
            val __projectKey : String?
            if (bundle.containsKey("projectKey")) {
                __projectKey = bundle.getString("projectKey")
            } else {
                __projectKey = null
            }
            val __channelId : String?
            if (bundle.containsKey("channelId")) {
                __channelId = bundle.getString("channelId")
            } else {
                __channelId = null
            }
            val __messageId : String?
            if (bundle.containsKey("messageId")) {
                __messageId = bundle.getString("messageId")
            } else {
                __messageId = null
            }
            val __requiredWorkspace : RequiredWorkspace?
            if (bundle.containsKey("requiredWorkspace")) {
                if (Parcelable::class.java.isAssignableFrom(RequiredWorkspace::class.java) ||
                        Serializable::class.java.isAssignableFrom(RequiredWorkspace::class.java)) {
                    // bundle.get returns an untyped value. The cast throws ClassCastException if
                    // the key holds some other type.
                    __requiredWorkspace = bundle.get("requiredWorkspace") as RequiredWorkspace?
                } else {
                    throw UnsupportedOperationException(RequiredWorkspace::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __requiredWorkspace = null
            }
            val __tabToOpen : CodeReviewShellContract.TabToOpen?
            if (bundle.containsKey("tabToOpen")) {
                if (Parcelable::class.java.isAssignableFrom(CodeReviewShellContract.TabToOpen::class.java) ||
                        Serializable::class.java.isAssignableFrom(CodeReviewShellContract.TabToOpen::class.java)) {
                    // The cast is to a nullable type, so a stored null passes here and is caught
                    // by the check below.
                    __tabToOpen = bundle.get("tabToOpen") as CodeReviewShellContract.TabToOpen?
                } else {
                    throw UnsupportedOperationException(CodeReviewShellContract.TabToOpen::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Rejects an explicit null, because the constructor parameter is non-null.
                if (__tabToOpen == null) {
                    throw IllegalArgumentException("Argument \"tabToOpen\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing tabToOpen key is an error too. Unlike the string arguments, it has no
                // default.
                throw IllegalArgumentException("Required argument \"tabToOpen\" is missing and does not have an android:defaultValue")
            }
            val __revisions : String?
            if (bundle.containsKey("revisions")) {
                __revisions = bundle.getString("revisions")
            } else {
                __revisions = null
            }
            val __discussionId : String?
            if (bundle.containsKey("discussionId")) {
                __discussionId = bundle.getString("discussionId")
            } else {
                __discussionId = null
            }
            val __fileId : String?
            if (bundle.containsKey("fileId")) {
                __fileId = bundle.getString("fileId")
            } else {
                __fileId = null
            }
            // Arguments follow the primary constructor's order, with tabToOpen first and
            // requiredWorkspace sixth.
            return CodeReviewShellFragmentArgs(__tabToOpen, __reviewNumber, __projectKey, __channelId,
                    __messageId, __requiredWorkspace, __revisions, __discussionId, __fileId)
        }
    }
}
