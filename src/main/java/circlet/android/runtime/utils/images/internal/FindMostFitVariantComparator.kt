package circlet.android.runtime.utils.images.internal

import circlet.client.api.ImageAttachment
import circlet.client.api.ImageAttachmentVariant

/**
 * Orders variants by pixel area (width times height), smallest first. Equal areas compare as equal
 * whatever the aspect ratio.
 */
internal class FindMostFitVariantComparator : Comparator<ImageAttachmentVariant> {

    override fun compare(
        o1: ImageAttachmentVariant,
        o2: ImageAttachmentVariant
    ): Int {
        // An Int product can overflow for very large dimensions.
        val resolution1 = o1.width * o1.height
        val resolution2 = o2.width * o2.height
        return compareValues(resolution1, resolution2)
    }
}

/**
 * Id of the smallest variant that covers [size] in both dimensions, or null for the original picture.
 */
internal fun findMostFitVariant(attachment: ImageAttachment, size: Int): String? =
    attachment.variants
        ?.sortedWith(FindMostFitVariantComparator())
        ?.firstOrNull { it.width >= size && it.height >= size }
        ?.id
