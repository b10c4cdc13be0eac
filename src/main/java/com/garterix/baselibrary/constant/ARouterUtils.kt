/*
 * Wraps ARouter page navigation behind one helper per screen: each helper looks up the shared
 * ARouter instance, builds a postcard from a constant in Path, attaches extras under fixed string
 * keys and calls navigation(). The helpers keep no state and can be called in any order. A
 * destination must read each extra under the same key it is written with, so renaming a key here
 * without changing the receiver silently drops the value.
 */
package com.garterix.baselibrary.constant

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * A Kotlin object, so callers use the helpers statically, as ARouterUtils.toWallet(0), with no
 * instance to create or hold.
 */
object ARouterUtils {

    /**
     * 路由路径,必须且至少是两级
     */
    interface Path{

        /**
         * The constants sit in a companion of an interface so they can be read as Path.X, and
         * being const val they can also be used in annotations. ARouter takes the first segment
         * ("App") as the route group, which is why the KDoc above requires at least two levels.
         */
        companion object {
            /**
             * 选择城市
             */
            const val SelectCityActivity = "/App/SelectCityActivity"
            /**
             *选择地址控制页面
             */
            const val AddressSelect = "/App/AddressSelect"
            /**
             * 显示对应的路线Activity
             */
            const val NavActivity = "/App/NavActivity"
            /**
             * 选择地图点
             */
            const val MapPoint = "/App/MapPoint"
            /**
             * 订单流转界面
             */
            const val MapDraw = "/App/MapDraw"
            /**
             * 跳到订单流转界面
             */
            const val MapDrawActivity = "/App/MapDrawActivity"
            /**
             * 联系客服
             */
            const val ChatActivity = "/App/ChatActivity"
            /**
             * 提现
             */
            const val WithDrawActivity = "/App/WithDrawActivity"
            /**
             * 订单完成百分比
             */
            const val OrderCompletePercentActivity = "/App/OrderCompletePercentActivity"
            /**
             * 查找司机
             */
            const val SearchDriverActivity = "/App/SearchDriverActivity"
            /**
             * 钱包
             */
            const val WalletActivity = "/App/WalletActivity"
            /**
             * 提现明细
             */
            const val WithDrawDetailActivity = "/App/WithDrawDetailActivity"
            /**
             * 添加银行卡
             */
            const val AddBankActivity = "/App/AddBankActivity"
            /**
             * 行程记录
             */
            const val OrderRecordActivity = "/App/OrderRecordActivity"
            /**
             * 转单大厅
             */
            const val TransferOrderHallActivity = "/App/TransferOrderHallActivity"
            /**
             * 转单记录
             */
            const val TransferOrderRecordActivity = "/App/TransferOrderRecordActivity"
            /**
             * 评价
             */
            const val EvaluateActivity = "/App/EvaluateActivity"
            /**
             * 信誉积分
             */
            const val CreditScoreActivity = "/App/CreditScoreActivity"
            /**
             * 取消行程原因
             */
            const val CancellationReasonActivity = "/App/CancellationReasonActivity"
            /**
             * 取消账户
             */
            const val AccountCancelActivity = "/App/AccountCancelActivity"
            /**
             * 常用地址
             */
            const val CommonAddressActivity = "/App/CommonAddressActivity"
            /**
             * 消息通知设置界面
             */
            const val MessageSettingActivity = "/App/MessageSettingActivity"

            /**
             * 同城相助
             */
            const val PeerOrderActivity = "/App/PeerOrderActivity"

            /**
             * 行程发布
             */
            const val ItineraryPublishActivity = "/App/ItineraryPublishActivity"

        }
    }

    /**
     * 选择城市
     */
    fun toSelectCity(){
        // Passes no extras, so the destination gets only the route itself.
        ARouter.getInstance()
            .build(Path.SelectCityActivity)
            .navigation()
    }

    /**
     * 选择地址
     */
    fun toSelectAddress(type:Int){
        // The int is written under the key "type", the same key used by toMapPoint, not the
        // "ARouter_type" key used by toMapDraw.
        ARouter.getInstance()
            .build(Path.AddressSelect)
            .withInt("type",type)
            .navigation()
    }

    /**
     * 选择地址
     */
    fun toSelectAddress(type:Int,city:String?){
        // Same route and "type" key as the one-argument overload, plus a "city" extra; city is
        // nullable and is passed on as given.
        ARouter.getInstance()
            .build(Path.AddressSelect)
            .withInt("type",type)
            .withString("city",city)
            .navigation()
    }

    /**
     * 显示对应的路线Activity
     */
    fun toNav(startLatLng: LatLng, endLatLng: LatLng){
        // Both points travel as Parcelable extras, which is possible because the map SDK's LatLng
        // is Parcelable; the receiver reads them back under "startLatLng" and "endLatLng".
        ARouter.getInstance()
            .build(Path.NavActivity)
            .withParcelable("startLatLng",startLatLng)
            .withParcelable("endLatLng",endLatLng)
            .navigation()
    }

    /**
     * 选择地图点
     */
    fun toMapPoint(type:Int,city:String?){
        // Sends the type and the city without coordinates; the four-argument overload below adds
        // them.
        ARouter.getInstance()
            .build(Path.MapPoint)
            .withInt("type",type)
            .withString("city",city)
            .navigation()
    }

    /**
     * 选择地图点
     */
    fun toMapPoint(type:Int,lat:Double,lng:Double,city:String?){
        // Coordinates go as two separate doubles, "lat" and "lng", rather than as a LatLng
        // parcelable as in toNav.
        ARouter.getInstance()
            .build(Path.MapPoint)
            .withInt("type",type)
            .withDouble("lat",lat)
            .withDouble("lng",lng)
            .withString("city",city)
            .navigation()
    }

    /**
     * 订单流转界面
     */
    fun toMapDraw(type:Int){
        // Every toMapDraw overload writes the type under "ARouter_type", so the receiving screen
        // must read that key and not "type".
        ARouter.getInstance()
            .build(Path.MapDraw)
            .withInt("ARouter_type",type)
            .navigation()
    }

    /**
     * 订单流转界面
     */
    fun toMapDraw(type:Int,paxOrderId:String){
        // Adds the passenger order id under "pax_order_id"; it is non-null here, unlike the
        // optional city strings above.
        ARouter.getInstance()
            .build(Path.MapDraw)
            .withInt("ARouter_type",type)
            .withString("pax_order_id",paxOrderId)
            .navigation()
    }

    /**
     * 订单流转界面
     */
    fun toMapDraw(type:Int,paxOrderId:String,flag:Boolean){
        // The Boolean third argument is what sets this overload apart from the String one below;
        // it is stored as "isShow".
        ARouter.getInstance()
            .build(Path.MapDraw)
            .withInt("ARouter_type",type)
            .withString("pax_order_id",paxOrderId)
            .withBoolean("isShow",flag)
            .navigation()
    }

    /**
     * 订单流转界面
     */
    fun toMapDraw(type:Int,paxOrderId:String,drvOrderId:String){
        // Carries both order ids, passenger under "pax_order_id" and driver under "drv_order_id".
        ARouter.getInstance()
            .build(Path.MapDraw)
            .withInt("ARouter_type",type)
            .withString("pax_order_id",paxOrderId)
            .withString("drv_order_id",drvOrderId)
            .navigation()
    }

    /**
     * 订单流转界面
     */
    fun toMapDraw(type:Int,paxOrderId:String,drvOrderId:String,contextJson:String?){
        // Picked over the Int overload below by the type of the fourth argument: toMapDraw(1, "a",
        // "b", null) resolves here because a null fits String? but not Int.
        ARouter.getInstance()
            .build(Path.MapDraw)
            .withInt("ARouter_type",type)
            .withString("pax_order_id",paxOrderId)
            .withString("drv_order_id",drvOrderId)
            .withString("transferOrderContext",contextJson)
            .navigation()
    }

    /**
     * 订单流转界面
     */
    fun toMapDraw(type:Int,paxOrderId:String,drvOrderId:String,score:Int){
        // The score goes under "transit_degree", alongside the same two order-id keys used by the
        // overloads above.
        ARouter.getInstance()
            .build(Path.MapDraw)
            .withInt("ARouter_type",type)
            .withString("pax_order_id",paxOrderId)
            .withString("drv_order_id",drvOrderId)
            .withInt("transit_degree",score)
            .navigation()
    }

    /**
     * 钱包
     */
    fun toWallet(pos:Int){
        // The position is passed unchanged under "pos"; no range check is done here.
        ARouter.getInstance()
            .build(Path.WalletActivity)
            .withInt("pos",pos)
            .navigation()
    }

    /**
     * 提现
     */
    fun toWithDraw(){
        // The helpers from here down pass no extras and only open their route.
        ARouter.getInstance()
            .build(Path.WithDrawActivity)
            .navigation()
    }

    /**
     * 提现明细
     */
    fun toWithDrawDetail(){
        ARouter.getInstance()
            .build(Path.WithDrawDetailActivity)
            .navigation()
    }

    /**
     * 添加银行卡
     */
    fun toAddBank(){
        ARouter.getInstance()
            .build(Path.AddBankActivity)
            .navigation()
    }

    /**
     * 行程记录
     */
    fun toOrderRecord(){
        ARouter.getInstance()
            .build(Path.OrderRecordActivity)
            .navigation()
    }

    /**
     * 转单大厅
     */
    fun toTransferOrderHall(){
        ARouter.getInstance()
            .build(Path.TransferOrderHallActivity)
            .navigation()
    }

    /**
     * 转单记录
     */
    fun toTransferOrderRecord(){
        ARouter.getInstance()
            .build(Path.TransferOrderRecordActivity)
            .navigation()
    }

    /**
     * 评价
     */
    fun toEvaluate(){
        ARouter.getInstance()
            .build(Path.EvaluateActivity)
            .navigation()
    }

    /**
     * 信誉积分
     */
    fun toCreditScore(){
        ARouter.getInstance()
            .build(Path.CreditScoreActivity)
            .navigation()
    }

    /**
     * 常用地址
     */
    fun toCommonAddress(){
        ARouter.getInstance()
            .build(Path.CommonAddressActivity)
            .navigation()
    }

    /**
     * 同城相助A
     */
    fun toPeerOrderA(){
        // Opens the same PeerOrderActivity route with no extras, despite the trailing A in its
        // name.
        ARouter.getInstance()
            .build(Path.PeerOrderActivity)
            .navigation()
    }

    /**
     * 行程发布
     */
    fun toItineraryPublish(){
        ARouter.getInstance()
            .build(Path.ItineraryPublishActivity)
            .navigation()
    }


}
