package runtime.utils
