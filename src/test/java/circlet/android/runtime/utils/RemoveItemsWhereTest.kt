package circlet.android.runtime.utils

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A list's matching rows are removed; a list submitted just before, still being diffed, is not replaced by the older one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoveItemsWhereTest {
    private class Adapter : ListAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(old: String, new: String) = old == new
        override fun areContentsTheSame(old: String, new: String) = old == new
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun removesMatchingRowsAndKeepsANewerList() {
        val adapter = Adapter()
        val list = RecyclerView(RuntimeEnvironment.getApplication()).also { it.adapter = adapter }
        adapter.submitList(listOf("a", "new"))
        list.removeItemsWhere { it == "new" }
        assertEquals(listOf("a"), settled(adapter, listOf("a")))

        // The newer list is diffed off the main thread; removing nothing leaves it to land.
        adapter.submitList(listOf("b"))
        list.removeItemsWhere { it == "new" }
        assertEquals(listOf("b"), settled(adapter, listOf("b")))
    }

    /** The adapter's list once it is [expected] (its diff landed on the main thread), or after 5 s. */
    private fun settled(adapter: Adapter, expected: List<String>): List<String> {
        val deadline = System.currentTimeMillis() + 5_000
        while (adapter.currentList != expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return adapter.currentList
    }
}
