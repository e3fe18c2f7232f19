/*
 * Folder name and cache version that place and reset the on-disk cache.
 */
package circlet.android.runtime.persistence

const val USER_DATA_PATH: String = "user_data"
const val DB_CACHE_MIN_VERSION: Int = 24
