package com.garterix.baselibrary.bean

/**
 * @Description : 更新订单
 */
class UpdateDrvDetailEvent(val isUpdate : Boolean) {

}
