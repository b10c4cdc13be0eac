package com.garterix.baselibrary.ext

/**
 * A mainland China mobile number: 11 digits starting with 1 and 3 to 9.
 */
fun String.isValidPhoneNumber(): Boolean = matches(Regex("^1[3-9]\\d{9}$"))

/**
 * An 18-character resident identity card number: a valid birth date and the check character of
 * GB 11643 (weights 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2, check "10X98765432").
 */
fun String.validateIdCard(): Boolean {
    val id = uppercase()
    if (!id.matches(Regex("^\\d{17}[\\dX]$"))) return false
    val birth = id.substring(6, 14)
    val format = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).apply { isLenient = false }
    val date = runCatching { format.parse(birth) }.getOrNull() ?: return false
    if (date.after(java.util.Date())) return false
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val sum = (0 until 17).sumOf { (id[it] - '0') * weights[it] }
    return "10X98765432"[sum % 11] == id[17]
}
