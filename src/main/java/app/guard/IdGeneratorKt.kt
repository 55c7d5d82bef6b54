package app.guard

import java.util.Locale

// Each id is a one-letter prefix followed by a hash of the lower-cased Android id and the current nano time.
fun randomIdL(): String {
    // Appending nano time makes repeated calls differ. Lower-casing uses the default locale, so
    // the result depends on it.
    return "l" + Md5Util.shortMd5( DeviceInfo.getAndroidId().lowercase(Locale.getDefault()) + System.nanoTime())
}

fun randomIdD(): String {
    return "d" + Md5Util.shortMd5( DeviceInfo.getAndroidId().lowercase(Locale.getDefault()) + System.nanoTime())
}

fun randomIdE(): String {
    return "e" + Md5Util.shortMd5( DeviceInfo.getAndroidId().lowercase(Locale.getDefault()) + System.nanoTime())
}

fun randomIdP(): String {
    return "p" + Md5Util.shortMd5( DeviceInfo.getAndroidId().lowercase(Locale.getDefault()) + System.nanoTime())
}

fun randomIdC(): String {
    return "c"+Md5Util.shortMd5( DeviceInfo.getAndroidId().lowercase(Locale.getDefault()) + System.nanoTime())
}
