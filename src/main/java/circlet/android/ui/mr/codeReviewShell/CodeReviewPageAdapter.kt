/*
 * Supplies the three tabs of the code review screen to a FragmentPagerAdapter: details, timeline
 * (chat) and changes. All three fragments are created once in init, each given a bundle from
 * projectKey and reviewNumber plus its own extra keys, and getItem returns those same instances.
 * Tab positions, the page count and the titles all come from the declaration order of ScreenOrder.
 */
package circlet.android.ui.mr.codeReviewShell

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.profileinstaller.CommonHelpers
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.ui.chat.ChatFragment
import circlet.android.ui.mr.MergeRequestDetailsFragment
import circlet.android.ui.mr.changes.MergeRequestChangesFragment
import com.jetbrains.space.R
import libraries.klogging.KLogging

/**
 * None of the constructor arguments except context are kept as properties; they exist only to fill
 * the fragment argument bundles in init.
 */
class CodeReviewPageAdapter(val context: Context,
                            chatId: String?,
                            messageId: String?,
                            reviewId: String,
                            projectKey: String?,
                            reviewNumber: String?,
                            revisions: String?,
                            fileId: String?,
                            discussionId: String?,
                            fm: FragmentManager) : FragmentPagerAdapter(fm) {

    companion object : KLogging()

    val chatFragment: ChatFragment
    val detailsFragment: MergeRequestDetailsFragment
    val changesFragment: MergeRequestChangesFragment

    /**
     * Tab position is the entry's ordinal, so DETAILS is 0, TIMELINE is 1 and CHANGES is 2.
     * Reordering the entries reorders the tabs and their titles together.
     */
    enum class ScreenOrder {
        DETAILS,
        TIMELINE,
        CHANGES
    }

    init {
        chatFragment = ChatFragment().apply {
            arguments = CommonHelpers.bundleOfTwoStrings(
                "projectKey", projectKey,
                "reviewNumber", reviewNumber
            ).apply {
                // Only the chat fragment receives chatId, messageId and showToolbar set to false.
                putString("chatId", chatId)
                putString("messageId", messageId)
                putBoolean("showToolbar", false)
            }
        }

        detailsFragment = MergeRequestDetailsFragment().apply {
            arguments = CommonHelpers.bundleOfTwoStrings(
                "projectKey", projectKey,
                "reviewNumber", reviewNumber
            ).apply {
                putString("reviewId", reviewId)
            }
        }

        // The changes fragment is built even when the feature flag is off; getItem simply does not
        // return it then.
        changesFragment = MergeRequestChangesFragment().apply {
            arguments = CommonHelpers.bundleOfTwoStrings(
                "projectKey", projectKey,
                "reviewNumber", reviewNumber
            ).apply {
                putString("reviewId", reviewId)
                putString("revisions", revisions)
                putString("fileId", fileId)
                putString("discussionId", discussionId)
            }
        }
    }

    override fun getItem(index: Int): Fragment {
        // An index outside 0..2 throws ArrayIndexOutOfBoundsException from values() before the
        // when is reached.
        return when (ScreenOrder.values()[index]) {
            ScreenOrder.DETAILS -> detailsFragment
            ScreenOrder.TIMELINE -> chatFragment
            ScreenOrder.CHANGES -> {
                // The flag is read on every getItem call. When it is off, a new empty Fragment is
                // returned, so the third tab still exists and keeps its title.
                if (LocalFeatureFlags.mrChangesEnabled) {
                    changesFragment
                } else {
                    Fragment()
                }
            }
            else -> error("wrong tab position $index")
        }
    }

    override fun getCount(): Int {
        // This is always 3, whatever the state of the changes flag.
        return ScreenOrder.values().size
    }

    override fun getPageTitle(position: Int): CharSequence {
        val stringId = when (ScreenOrder.values()[position]) {
            ScreenOrder.DETAILS -> R.string.code_review_details
            ScreenOrder.TIMELINE -> R.string.code_review_timeline
            ScreenOrder.CHANGES -> R.string.code_review_changes
        }
        return context.getString(stringId)
    }
}
