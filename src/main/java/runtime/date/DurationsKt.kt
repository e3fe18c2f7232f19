package runtime.date
