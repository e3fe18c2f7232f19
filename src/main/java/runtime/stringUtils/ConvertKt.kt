package runtime.stringUtils
