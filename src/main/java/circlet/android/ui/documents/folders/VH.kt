/*
 * Holds the breadcrumb row binding so that PathAdapter can reach the row's views while binding.
 */
package circlet.android.ui.documents.folders

import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.databinding.DocumentPathItemBinding

class VH(
    val binding: DocumentPathItemBinding
) : RecyclerView.ViewHolder(binding.root)
