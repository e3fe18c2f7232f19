package circlet.android.runtime.utils.images.internal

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
