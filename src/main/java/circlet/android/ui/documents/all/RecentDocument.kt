/*
 * Row data for one recent document; the adapter matches rows by id and joins path with slashes.
 */
package circlet.android.ui.documents.all

import circlet.client.api.DocumentBodyInfo

data class RecentDocument(
    val id: String,
    val starId: String,
    val arenaId: String,
    val name: String,
    val starred: Boolean,
    val date: String,
    val path: List<String>,
    val bodyInfo: DocumentBodyInfo?
)
