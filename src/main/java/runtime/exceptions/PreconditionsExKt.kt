package runtime.exceptions
