package circlet.android.ui.issue.issueList.sheet

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener

/**
 * Hands the "link" that IssuesBottomSheet sets as its result to the listener, once, and then
 * unregisters itself from the fragment's child fragment manager.
 */
class ResultListenerAdapter(
    private val fragment: Fragment,
    private val listener: (String) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.childFragmentManager.clearFragmentResultListener(requestKey)
        result.getString("link")?.let(listener)
    }
}
