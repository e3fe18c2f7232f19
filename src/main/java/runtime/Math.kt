package runtime

object Math
