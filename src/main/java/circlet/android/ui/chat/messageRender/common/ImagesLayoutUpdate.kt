/*
 * Arranges a message's images into rows for the image grid and submits those rows to the grid's
 * adapter. An empty list gives an empty grid, and a single image gives one row sized by fitSize.
 * With two or more images, the width of each image at a target row height is summed, and that
 * total divided by the usable width gives a row count k. A linear-partition dynamic program then
 * splits the images, in order, into k rows so that the widest row is as narrow as possible. Each
 * row is then scaled so its images fill the usable width at a shared height. The collapsed flag
 * only hides the grid; the rows are still computed and submitted.
 */
package circlet.android.ui.chat.messageRender.common

import androidx.core.view.isVisible
import circlet.android.runtime.utils.fitSize
import circlet.android.ui.chat.messageRender.common.adapters.ImageGridAdapter
import circlet.android.ui.chat.messageRender.common.adapters.ImageGridRow
import circlet.android.ui.chat.messageRender.common.adapters.ImageInMessage
import com.jetbrains.space.R
import kotlin.math.max

class ImagesLayoutUpdate(private val view: ChatMessageView, private val collapsed: Boolean) : (List<ImageInMessage>) -> Unit {

    override fun invoke(imagesList: List<ImageInMessage>) {
        with(view) {
            binding.imagesRecyclerView.isVisible = imagesList.isNotEmpty() && !collapsed

            val imageMatrix = when {
                imagesList.isEmpty() -> emptyList<ImageGridRow>()
                // A single image gets one row, with its attachment resized by fitSize against the
                // chat_model_max_height dimension.
                imagesList.size == 1 -> {
                    val maxHeight = context.resources.getDimensionPixelSize(R.dimen.chat_model_max_height)
                    val (height, width) = fitSize(
                        imagesList.first().imageAttachment.width,
                        imagesList.first().imageAttachment.height,
                        maxHeight
                    )
                    listOf(ImageGridRow(listOf(imagesList.first().copy(imageAttachment = imagesList.first().imageAttachment.withSize(height, width)))))
                }
                else -> {
                    val displayMetrics = context.resources.displayMetrics
                    // screen width without the paddings around the image grid
                    val maxAvailableWidth = displayMetrics.widthPixels -
                        context.resources.getDimensionPixelSize(2131099913) * 2 -
                        context.resources.getDimensionPixelSize(2131099894) -
                        context.resources.getDimensionPixelSize(2131099915)
                    // The target row height is a fifth of the screen height for three or more
                    // images and a quarter for exactly two.
                    val maxHeight = if (imagesList.size > 2) displayMetrics.heightPixels / 5 else displayMetrics.heightPixels / 4
                    val imagesWidth = mutableListOf<Int>()
                    var init = 0
                    imagesList.forEach {
                        // init is the total width of all images placed side by side at maxHeight;
                        // for example, aspects 1.0, 2.0 and 1.0 at maxHeight 400 give 1600, and
                        // with 1000 px of usable width k is 1.
                        init += (maxHeight * it.aspectRatio).toInt()
                        // Partition widths are aspect ratios in thousandths, so rows are balanced
                        // by relative width independent of maxHeight; for example, aspect 1.5
                        // becomes 1500.
                        imagesWidth.add((it.aspectRatio * 1000).toInt())
                    }

                    // split the images into k rows with widths as even as possible
                    val k = init / maxAvailableWidth
                    val rowsPartition = mutableListOf<MutableList<Int>>()
                    // k is 0 when everything fits in one row at maxHeight, and all images then
                    // form a single partition.
                    if (k <= 0) {
                        rowsPartition.add(ArrayList(imagesWidth))
                    } else {
                        val n = imagesWidth.size - 1
                        // A k of at least the image count puts every image in its own row.
                        if (k > n) {
                            imagesWidth.mapTo(rowsPartition) { mutableListOf(it) }
                        } else {
                            // matrix[i][j] holds the smallest possible widest row when images 0..i
                            // are split into j+1 rows; position[i-1][j-1] records the last image
                            // before the final row of that best split.
                            val matrix = Array(imagesWidth.size) { IntArray(k) }
                            val position = Array(imagesWidth.size - 1) { IntArray(k - 1) }
                            for (i in 0 until imagesWidth.size) {
                                // Column 0 is a running prefix sum, so matrix[i][0] - matrix[p][0]
                                // below is the total width of images p+1..i.
                                matrix[i][0] = imagesWidth[i] + if (i > 0) matrix[i - 1][0] else 0
                            }
                            for (i in 0 until k) {
                                // A lone first image is its own widest row for any number of rows.
                                matrix[0][i] = imagesWidth[0]
                            }
                            for (i in 1 until imagesWidth.size) {
                                for (j in 1 until k) {
                                    matrix[i][j] = Int.MAX_VALUE
                                    // Tries each split point p, taking the larger of the best
                                    // j-row split of images 0..p and a last row of p+1..i; the
                                    // strict comparison keeps the earliest p on ties.
                                    for (p in 0 until i) {
                                        val cost =
                                            max(matrix[p][j - 1], matrix[i][0] - matrix[p][0])
                                        if (matrix[i][j] > cost) {
                                            matrix[i][j] = cost
                                            position[i - 1][j - 1] = p
                                        }
                                    }
                                }
                            }
                            // Walks back from the last image, each step prepending the row after
                            // the recorded split. For example, widths 1000, 2000 and 1000 with k =
                            // 2 record split 0, giving rows [1000] and [2000, 1000]. The walk
                            // stops early once the split reaches image 0.
                            var curPosition = n
                            for (i in k - 2 downTo 0) {
                                if (curPosition <= 0) {
                                    break
                                }
                                val ints: MutableList<Int> = mutableListOf()
                                for (j in position[curPosition - 1][i] + 1 until curPosition + 1) {
                                    ints.add(imagesWidth[j])
                                }
                                curPosition = position[curPosition - 1][i]
                                rowsPartition.add(0, ints)
                            }

                            // The images left over, 0..curPosition, become the first row.
                            val ints: MutableList<Int> = mutableListOf()
                            for (i in 0 until curPosition + 1) {
                                ints.add(imagesWidth[i])
                            }
                            rowsPartition.add(0, ints)
                        }
                    }
                    when {
                        // When k is 0, all images share one row at height maxHeight, each as wide
                        // as maxHeight times its aspect ratio, with no fitting to the usable
                        // width.
                        k == 0 || rowsPartition.isEmpty() -> listOf(
                            ImageGridRow(imagesList.mapTo(mutableListOf()) {
                                it.copy(
                                    imageAttachment = it.imageAttachment.withSize(
                                        (maxHeight * it.aspectRatio).toInt(),
                                        maxHeight
                                    )
                                )
                            })
                        )
                        else -> {
                            var offset = 0
                            rowsPartition.mapTo(mutableListOf()) {
                                // offset walks imagesList in order; this relies on the partition
                                // keeping image order and on its row sizes summing to the list
                                // size.
                                val tempList = imagesList.subList(offset, offset + it.size)
                                offset += it.size
                                // The usable width minus one grid spacing for each gap between the
                                // row's images.
                                val totalSpace = maxAvailableWidth - measureGridSpacing(context) * (it.size - 1)
                                val sumSize: Float = tempList.map { it.aspectRatio }.sum()
                                // Row height is totalSpace divided by the summed aspect ratios,
                                // and each width is aspect times that height, so the widths add up
                                // to about totalSpace; aspects 1.0, 2.0 and 1.0 with totalSpace
                                // 984 give height 246 and widths 246, 492 and 246.
                                ImageGridRow(tempList.mapTo(mutableListOf()) { image ->
                                    ((image.aspectRatio * (totalSpace / sumSize)).toInt()).let { width ->
                                        image.copy(imageAttachment = image.imageAttachment.withSize(width, (totalSpace / sumSize).toInt()))
                                    }
                                })
                            }
                        }
                    }
                }
            }
            val adapter = binding.imagesRecyclerView.adapter
            if (adapter is ImageGridAdapter) {
                // Layout suppression is lifted before submitting, and SuppressLayoutRunnable(view,
                // 1) is passed to submitList as its callback; nothing is submitted unless the
                // adapter is an ImageGridAdapter.
                binding.imagesRecyclerView.suppressLayout(false)
                adapter.submitList(imageMatrix, SuppressLayoutRunnable(view, 1))
            }
        }
    }
}

/** The attachment as laid out in the grid: the same image at [width] x [height] px. */
private fun circlet.client.api.ImageAttachment.withSize(width: Int, height: Int) = copy(width = width, height = height)
