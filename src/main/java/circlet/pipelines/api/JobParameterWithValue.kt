package circlet.pipelines.api

/**
 * A job parameter with its key and value.
 */
interface JobParameterWithValue {
    val key: String
    val value: String?
}
