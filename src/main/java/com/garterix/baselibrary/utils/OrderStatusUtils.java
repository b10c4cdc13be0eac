/*
 * Defines the order status codes and maps a code to on-screen text, a next status or a flag. Each
 * lookup is a switch on the code; texts come from string resources through Utils.getString, and a
 * code with no case gets each method's default, usually "". getOrderStatusNextStatus fixes the
 * order in which a driver moves an order forward, and the text methods cover the same stages plus
 * the cancellation codes. Because every switch is on a String, a null status throws
 * NullPointerException in every lookup.
 */
package com.garterix.baselibrary.utils;

import com.garterix.baselibrary.R;

/**
 * 订单状态设置
 */
public class OrderStatusUtils {

    //===============================订单状态===================================

    /**
     * 已取消
     */
    public static final String CANCEL = "CANCEL";

    /**
     * 已完成
     */
    public static final String FINISH = "FINISH";

    /**
     * 已接单，等待接乘客
     */
    public static final String RECEIVED = "RECEIVED";

    /**
     * 行程中
     */
    public static final String INPROGRESS = "INPROGRESS";

    /**
     * 未接单
     */
    public static final String UNRECEIVED = "UNRECEIVED";

    /**
     * 未支付
     */
    public static final String UN_PAY = "UN_PAY";

    /**
     * 司机已发单，等待乘客上车
     */
    public static final String WAITING_PAX_GET_ON = "WAITING_PAX_GET_ON";

    /**
     * 行程进行中
     */
    public static final String ORDER_UNDERWAY = "ORDER_UNDERWAY";

    /**
     * 司机已发单未接单
     */
    public static final String DRV_CALL_FOR = "DRV_CALL_FOR";

    /**
     * 司机已接单未发单
     */
    public static final String DRIVER_ORDER_RECEIVING = "DRIVER_ORDER_RECEIVING";

    /**
     * 司机未接单
     */
    public static final String WAITING_DRIVER_ORDER_RECEIVING = "WAITING_DRIVER_ORDER_RECEIVING";

    /**
     * 消息推送
     */
    public static final String MESSAGE = "MESSAGE";

    /**
     * 通行费未支付
     */
    public static final String TOLL_FEE_UN_PAY = "TOLL_FEE_UN_PAY";

    /**
     * 已完成,支付也已完成
     */
    public static final String FINISH_PAID = "FINISH_PAID";
    /**
     * 司机已到达浮窗
     */
    public static final String ARRIVED_DRV = "ARRIVED";

    /**
     * 超时系统取消
     */
    public static final String ORDER_TIME_OUT = "ORDER_TIME_OUT";

    /**
     * 未付款超时系统取消
     */
    public static final String ORDER_PAYMENT_TIME_OUT = "ORDER_PAYMENT_TIME_OUT";

    /**
     * 行程取消
     */
    public static final String CUSTOMER_CANCEL = "CUSTOMER_CANCEL";

    /**
     * 行程取消-司机端
     */
    public static final String DRIVER_CANCEL = "DRIVER_CANCEL";

    /**系统取消**/
    public static final String SYSTEM_CANCEL = "SYSTEM_CANCEL";

    /**
     * 行程取消-乘客端
     */
    public static final String PAX_CANCEL = "PAX_CANCEL";

    /**
     * 邀请单转单成功
     */
    public static final String TRANSFER_ORDER_SUCCESS = "TRANSFER_ORDER_SUCCESS";

    /**
     * 邀请单接单
     */
    public static final String INVITATION_ORDER_SUCCESS = "INVITATION_ORDER_SUCCESS";

    /**
     * 邀请单拒绝
     */
    public static final String INVITATION_ORDER_REFUSE = "INVITATION_ORDER_REFUSE";

    //=====================================================================


    //订单状态按钮文本===================================//
    public static String getOrderStatusBtnTxt(String status) {
        // Button label for a status; all six cancellation and timeout codes share one label, and
        // codes with no case, such as FINISH, RECEIVED or MESSAGE, return "".
        String text = "";
        switch (status) {
            case WAITING_DRIVER_ORDER_RECEIVING: //司机未接单
                text = Utils.getString(R.string.order_detail_btn);
                break;
            case DRIVER_ORDER_RECEIVING://司机已接单
                text = Utils.getString(R.string.order_detail_status);
                break;
            case DRV_CALL_FOR://司机发单给乘客
                text = Utils.getString(R.string.order_status_1);
                break;
            case WAITING_PAX_GET_ON://司机已到达浮窗
                text = Utils.getString(R.string.order_status_2);
                break;
            case ORDER_UNDERWAY://行程进行中
                text = Utils.getString(R.string.order_status_3);
                break;
            case CUSTOMER_CANCEL:
            case ORDER_TIME_OUT:
            case ORDER_PAYMENT_TIME_OUT:
            case PAX_CANCEL:
            case SYSTEM_CANCEL:
            case DRIVER_CANCEL://行程取消-司机端
                text = Utils.getString(R.string.order_status_4);
                break;
            default:
                break;
        }
        return text;
    }

    //订单状态按钮点击跳转
    public static String getOrderStatusNextStatus(String status) {
        // Forward chain of the driver's button: DRIVER_ORDER_RECEIVING, then DRV_CALL_FOR, then
        // WAITING_PAX_GET_ON, then ORDER_UNDERWAY, then FINISH. FINISH itself and every other code
        // return "", which means there is no further step.
        String next = "";
        switch (status) {
            case DRIVER_ORDER_RECEIVING://司机已接单去发单给乘客
                next = DRV_CALL_FOR;
                break;
            case DRV_CALL_FOR://乘客等待司机到达
                next = WAITING_PAX_GET_ON;
                break;
            case WAITING_PAX_GET_ON://司机已到达浮窗去确认接到乘客
                next = ORDER_UNDERWAY;
                break;
            case ORDER_UNDERWAY://确认接到乘客还差一步去确认到达目的地
                next = FINISH;
                break;
            default:
                break;
        }
        return next;
    }

    //判断订单状态是否属于风险状态
    public static Boolean isRiskStatus(String status) {
        // True only for the three stages before the passenger is waiting to board; ORDER_UNDERWAY
        // and WAITING_PAX_GET_ON are listed but fall through to default and give false, as do
        // unknown codes. The result is a boxed Boolean.
        switch (status) {
            case DRIVER_ORDER_RECEIVING:
            case WAITING_DRIVER_ORDER_RECEIVING:
            case DRV_CALL_FOR:
                return true;
            case ORDER_UNDERWAY:
            case WAITING_PAX_GET_ON:
            default:
                return false;
        }
    }

    //订单状态按钮标题===================================//
    public static String getOrderStatusTitleTxt(String status) {
        // Title text covers only three active stages and the six cancellation codes;
        // WAITING_DRIVER_ORDER_RECEIVING and DRIVER_ORDER_RECEIVING have button labels but get ""
        // here.
        String text = "";
        switch (status) {
            case DRV_CALL_FOR://司机发单给乘客
                text = Utils.getString(R.string.order_title_1);
                break;
            case WAITING_PAX_GET_ON://司机已到达浮窗
                text = Utils.getString(R.string.order_title_2);
                break;
            case ORDER_UNDERWAY://行程进行中
                text = Utils.getString(R.string.order_title_3);
                break;
            case CUSTOMER_CANCEL:
            case PAX_CANCEL:
            case SYSTEM_CANCEL:
            case DRIVER_CANCEL://行程取消-司机端
            case ORDER_TIME_OUT:
            case ORDER_PAYMENT_TIME_OUT:
                text = Utils.getString(R.string.order_cancel6);
                break;
            default:
                break;
        }
        return text;
    }

    //订单状态按钮副标题===================================//
    public static String getOrderStatusInfoTxt(String status) {
        // Unlike the button and title, the subtitle tells the cancellation sources apart: driver,
        // passenger, customer and system each get their own string, while the two timeout codes
        // share one.
        String info = "";
        switch (status) {
            case DRV_CALL_FOR://司机发单给乘客
                info = Utils.getString(R.string.order_info_1);
                break;
            case WAITING_PAX_GET_ON://司机已到达浮窗
                info = Utils.getString(R.string.order_info_2);
                break;
            case ORDER_UNDERWAY://行程进行中
                info = Utils.getString(R.string.order_info_3);
                break;
            case DRIVER_CANCEL://行程取消-司机端
                info = Utils.getString(R.string.order_cancel4);
                break;
            case PAX_CANCEL://行程取消-乘客端
                info = Utils.getString(R.string.order_cancel3);
                break;
            case CUSTOMER_CANCEL:
                info = Utils.getString(R.string.order_cancel8);
                break;
            case SYSTEM_CANCEL:
                info = Utils.getString(R.string.order_cancel7);
                break;
            case ORDER_TIME_OUT:
            case ORDER_PAYMENT_TIME_OUT:
                info = Utils.getString(R.string.order_cancel5);
                break;
            default:
                break;
        }
        return info;
    }

    //订单详细状态可见性===================================//
    public static boolean getOrderStatusVisibility(String status) {
        // False for exactly the six cancellation and timeout codes that share one button label;
        // every other code, including an unknown one, gives true.
        boolean visibility = true;
        switch (status) {
            case DRIVER_CANCEL:
            case SYSTEM_CANCEL:
            case CUSTOMER_CANCEL:
            case ORDER_TIME_OUT:
            case ORDER_PAYMENT_TIME_OUT:
            case PAX_CANCEL://行程取消
                visibility = false;
                break;
            default:
                visibility = true;
                break;
        }
        return visibility;
    }

    //订单分享按钮文本===================================//
    public static String getOrderShareTxt(String status, int is_resend) {
        // FINISH has share text here even though the other text lookups give it "".
        String text = "";
        switch (status) {
            case DRIVER_ORDER_RECEIVING: //司机已接单
                // Only 0 selects the first-send text; any other value, such as 1 or -1, selects
                // the resend text.
                if (is_resend == 0) {
                    text = Utils.getString(R.string.order_share2);
                } else {
                    text = Utils.getString(R.string.order_share3);
                }
                break;
            case DRV_CALL_FOR://司机发单给乘客
                text = Utils.getString(R.string.order_share4);
                break;
            case WAITING_PAX_GET_ON://司机已到达浮窗
                text = Utils.getString(R.string.order_share5);
                break;
            case ORDER_UNDERWAY://行程进行中
                text = Utils.getString(R.string.order_share6);
                break;
            case FINISH://行程已完成
                text = Utils.getString(R.string.order_share7);
                break;
            default:
                break;
        }

        return text;
    }
}
