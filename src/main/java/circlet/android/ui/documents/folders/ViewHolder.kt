/*
 * Holds an ItemDocumentBinding so that a document row's views are reached through it.
 */
package circlet.android.ui.documents.folders

import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.ItemDocumentBinding

class ViewHolder(
    val binding: ItemDocumentBinding
) : RecyclerView.ViewHolder(binding.root)
