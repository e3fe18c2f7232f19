package mobile.utils
