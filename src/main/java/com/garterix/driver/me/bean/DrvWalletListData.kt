package com.garterix.driver.me.bean

/**
 * 钱包明细列表
 */
data class DrvWalletListData(
    val current: Int,
    val pages: Int,
    val size: Int,
    val total: Int,
    val records: List<DrvWalletListInfo>
) {
}
