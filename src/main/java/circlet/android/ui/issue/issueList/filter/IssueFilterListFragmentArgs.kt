/*
 * Reads the filter dialog's three string arguments out of a Bundle into a value object. fromBundle
 * sets the bundle's class loader, then checks each key in turn and throws IllegalArgumentException
 * on the first one that is missing or holds null. A built instance therefore always has all three
 * strings.
 */
package circlet.android.ui.issue.issueList.filter

import android.os.Bundle
import androidx.navigation.NavArgs

data class IssueFilterListFragmentArgs(
    val filtersNames: String,
    val filtersIds: String,
    val selectedFiltersIds: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IssueFilterListFragmentArgs {
            bundle.classLoader = IssueFilterListFragmentArgs::class.java.classLoader
            // Each argument repeats one pattern, in which a missing key and a present-but-null
            // value both fail, each with its own message.
            val __filtersNames : String?
            if (bundle.containsKey("filtersNames")) {
                __filtersNames = bundle.getString("filtersNames")
                if (__filtersNames == null) {
                    throw IllegalArgumentException("Argument \"filtersNames\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filtersNames\" is missing and does not have an android:defaultValue")
            }
            val __filtersIds : String?
            if (bundle.containsKey("filtersIds")) {
                __filtersIds = bundle.getString("filtersIds")
                if (__filtersIds == null) {
                    throw IllegalArgumentException("Argument \"filtersIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filtersIds\" is missing and does not have an android:defaultValue")
            }
            val __selectedFiltersIds : String?
            if (bundle.containsKey("selectedFiltersIds")) {
                __selectedFiltersIds = bundle.getString("selectedFiltersIds")
                if (__selectedFiltersIds == null) {
                    throw IllegalArgumentException("Argument \"selectedFiltersIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedFiltersIds\" is missing and does not have an android:defaultValue")
            }
            // The constructor order is names, ids, then selected ids, which follows the property
            // declaration.
            return IssueFilterListFragmentArgs(__filtersNames, __filtersIds, __selectedFiltersIds)
        }
    }
}
