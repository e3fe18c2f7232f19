package circlet.android.runtime.utils

object ReflectionUtils
