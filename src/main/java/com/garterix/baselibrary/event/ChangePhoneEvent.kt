package com.garterix.baselibrary.event

/**
 * 更换手机号各步骤的通知：flag 是步骤（"changeNext"、"changePhoneSuccess"、"refreshPhone"），
 * phone 随步骤不同，是换号凭证 reset_code 或新手机号。
 */
class ChangePhoneEvent @JvmOverloads constructor(val flag: String, val phone: String? = null)
