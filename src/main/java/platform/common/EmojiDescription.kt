/*
 * Describes one emoji with eleven values, five required and six nullable, covering names, file,
 * category, sort position, code strings, variations and text forms. Equality, hashing and toString
 * are written by hand over every constructor property, so instances with the same values compare
 * equal and hash alike, just as a data class would.
 */
package platform.common

class EmojiDescription(
    val name: String,
    val file: String,
    val category: String?,
    val sortOrder: Int,
    val unifiedCode: String,
    val nonQualified: String?,
    val variationCode: String?,
    val variations: List<String>?,
    val otherNames: List<String>?,
    val texts: List<String>,
    val addedIn: String?,
) {
    /**
     * Compares all eleven properties in turn; the lists compare element by element in order, so
     * two separately built descriptions with the same content still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmojiDescription) return false

        if (name != other.name) return false
        if (file != other.file) return false
        if (category != other.category) return false
        if (sortOrder != other.sortOrder) return false
        if (unifiedCode != other.unifiedCode) return false
        if (nonQualified != other.nonQualified) return false
        if (variationCode != other.variationCode) return false
        if (variations != other.variations) return false
        if (otherNames != other.otherNames) return false
        if (texts != other.texts) return false
        if (addedIn != other.addedIn) return false

        return true
    }

    /**
     * Combines the same eleven properties with the multiply-by-31 scheme and uses 0 for any null
     * one, so objects that equals accepts always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + sortOrder
        result = 31 * result + unifiedCode.hashCode()
        result = 31 * result + (nonQualified?.hashCode() ?: 0)
        result = 31 * result + (variationCode?.hashCode() ?: 0)
        result = 31 * result + (variations?.hashCode() ?: 0)
        result = 31 * result + (otherNames?.hashCode() ?: 0)
        result = 31 * result + (texts.hashCode())
        result = 31 * result + (addedIn?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property by name in declaration order, the same layout a data class would give.
     */
    override fun toString(): String =
        "EmojiDescription(name=$name, file=$file, category=$category, sortOrder=$sortOrder, unifiedCode=$unifiedCode, nonQualified=$nonQualified, variationCode=$variationCode, variations=$variations, otherNames=$otherNames, texts=$texts, addedIn=$addedIn)"

}
