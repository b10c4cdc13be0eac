/*
 * Holds the screen state for a driver's order-grabbing rules as LiveData: the rule list, rule,
 * filter and today counts, the dynamic match records, and one-off result events. Each server call
 * goes through launchPSync or launchUI with three lambdas: the request to mModel, a success
 * callback and an error callback taking a code and a message. Success callbacks write to LiveData
 * and also read or write the shared PinkieSetting state. query syncs the rule list into it,
 * queryStatistics stores inNum, and clearDynamicRecords empties matchRulesListArr. Rule status
 * changes patch the list already held in dataBean instead of re-querying, while deletion calls
 * query again.
 */
package com.garterix.driver.assistant

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.garterix.baselibrary.assistant.PinkieSetting
import com.garterix.baselibrary.assistant.model.MainSetUpListBean
import com.garterix.baselibrary.assistant.model.PaxOrderDTONew
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.assistant.model.RuleOpenBean
import com.garterix.baselibrary.ext.gson
import com.garterix.baselibrary.ext.toPrettyJson
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.launchPSync
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.ToastUtils

class AssistantViewModel : BaseViewModel<AssistantModel>(AssistantModel()) {
    // 本地更新规则数据后置为 true
    var isAutoCloseUpdate: Boolean = false

    /**
     * Null until the first successful query. updateRuleAmount and toggleRuleStatus change items
     * inside this same object and then assign it back, so observers get the patched list.
     */
    val dataBean = MutableLiveData<MainSetUpListBean?>()

    // 规则数量
    val ruleCount = MutableLiveData<Int?>().apply { value = 0 }

    // 过滤数量
    val filterCount = MutableLiveData<String?>().apply { value = "0" }

    // 今日接单数
    val todayCount = MutableLiveData<Int?>().apply { value = 0 }

    // 动态记录数据
    val dynamicRecordList = MutableLiveData<List<PaxOrderDTONew>>().apply { value = emptyList() }

    // 空状态
    val isEmptyState = MutableLiveData<Boolean>().apply { value = true }


    // 用于通知规则更新结果的 LiveData
    val ruleUpdateMsg = MutableLiveData<String>().apply { value = "" }

    // 用于通知规则状态更新结果的 LiveData，包含成功标识、消息和是否弹窗
    val ruleStatusEvent = MutableLiveData<RuleStatusEvent>()

    // 用于通知规则状态更新错误的 LiveData
    val ruleErrorEvent = MutableLiveData<RuleErrorEvent>()


    /**
     * 查询规则
     */
    fun query() {
        // On success the raw response is stored as is. ruleCount comes from PinkieSetting's
        // valid-rule list after syncing, not from the raw list size, so it can be smaller than the
        // number of items returned.
        launchPSync({
            mModel.query()
        }, {
            dataBean.value = it
            // Null items are dropped and a null data list becomes empty, so syncAfterRefresh
            // always receives a non-null list, even when there are no rules.
            val list = it.data?.filterNotNull() ?: emptyList()
            PinkieSetting.syncAfterRefresh(list)
            ruleCount.value = PinkieSetting.getValidRuleList().size
        }, { code, s ->
            ToastUtils.show(s)
        })
    }

    /**
     * 查询司机每日订单完成率
     */
    fun queryStatistics() {
        /*获取个人 司机 订单数量*/
        launchUI({
            mModel.getDrvOrderCompletionRate()
        }, {
            // The completed count is written into PinkieSetting first and then mirrored to
            // todayCount, so other readers of PinkieSetting.inNum see the same value.
            PinkieSetting.inNum = it.grabbingCount
            todayCount.value = PinkieSetting.inNum
        }, { code, s ->
            ToastUtils.show(s)
        })

        // This runs right after the request is launched, without waiting for it, because it reads
        // only local PinkieSetting state.
        filterCount.value = PinkieSetting.matchArrListSizeText()
    }
    
    /**
     * 查询动态记录
     */
    fun queryDynamicRecords() {
        // Assigns the shared list itself, not a copy. isEmptyState is not updated here.
        dynamicRecordList.value = PinkieSetting.matchRulesListArr
    }

    /**
     * 创建测试数据
     */
    private fun createTestData(): List<PaxOrderDTONew> {
        val testList = mutableListOf<PaxOrderDTONew>()
        
        // 测试数据1
        val record1 = PaxOrderDTONew().apply {
            orderStartTime = "2024-01-15 14:30"
            startDepartureTime = "2024-01-15 14:30:00"
            startCityName = "北京市"
            startDetailAddress = "朝阳区建国路88号"
            endCityName = "北京市"
            endDetailAddress = "海淀区中关村大街1号"
            drvRate = "85.50"
            isMatching = true
            adultCount = 2
            childrenCount = 0
            babyCount = 0
            orderMark = "高速费乘客承担"
            orderMassage = "接单成功"
            msgRespCode = "success"
            isIn = false
        }
        testList.add(record1)
        
        // 测试数据2
        val record2 = PaxOrderDTONew().apply {
            orderStartTime = "2024-01-15 15:20"
            startDepartureTime = "2024-01-15 15:20:00"
            startCityName = "上海市"
            startDetailAddress = "黄浦区南京东路100号"
            endCityName = "上海市"
            endDetailAddress = "浦东新区陆家嘴环路1000号"
            drvRate = "120.00"
            isMatching = false
            adultCount = 1
            childrenCount = 1
            babyCount = 0
            orderMark = "独享订单"
            orderMassage = ""
            msgRespCode = null
            isIn = false
        }
        testList.add(record2)
        
        // 测试数据3
        val record3 = PaxOrderDTONew().apply {
            orderStartTime = "2024-01-15 16:10"
            startDepartureTime = "2024-01-15 16:10:00"
            startCityName = "广州市"
            startDetailAddress = "天河区天河路123号"
            endCityName = "广州市"
            endDetailAddress = "越秀区北京路456号"
            drvRate = "65.00"
            isMatching = true
            adultCount = 3
            childrenCount = 0
            babyCount = 0
            orderMark = "拼车订单"
            orderMassage = "你今天的接单数量已达上限，请明日再来！"
            msgRespCode = "failed"
            isIn = true
        }
        testList.add(record3)
        
        // 测试数据4
        val record4 = PaxOrderDTONew().apply {
            orderStartTime = "2024-01-15 17:00"
            startDepartureTime = "2024-01-15 17:00:00"
            startCityName = "深圳市"
            startDetailAddress = "南山区科技园南路2000号"
            endCityName = "深圳市"
            endDetailAddress = "福田区深南大道6008号"
            drvRate = "95.80"
            isMatching = true
            adultCount = 2
            childrenCount = 1
            babyCount = 1
            orderMark = "拼车订单，高速费AA"
            orderMassage = "接单成功"
            msgRespCode = "success"
            isIn = false
        }
        testList.add(record4)
        
        // 测试数据5
        val record5 = PaxOrderDTONew().apply {
            orderStartTime = "2024-01-15 18:30"
            startDepartureTime = "2024-01-15 18:30:00"
            startCityName = "杭州市"
            startDetailAddress = "西湖区文三路259号"
            endCityName = "杭州市"
            endDetailAddress = "上城区解放路88号"
            drvRate = "55.00"
            isMatching = false
            adultCount = 1
            childrenCount = 0
            babyCount = 0
            orderMark = "独享订单"
            orderMassage = ""
            msgRespCode = null
            isIn = false
        }
        testList.add(record5)
        
        return testList
    }

    /**
     * 清空动态记录
     */
    fun clearDynamicRecords() {
        // The shared list is emptied before filterCount is recomputed, so matchArrListSizeText
        // reads the cleared list.
        PinkieSetting.matchRulesListArr.clear()
        filterCount.value = PinkieSetting.matchArrListSizeText()
        // Posts a new empty list rather than the cleared shared instance.
        dynamicRecordList.value = emptyList()
        isEmptyState.value = true
        ToastUtils.show("动态记录已清空")
    }

    /**
     * 修改规则接单量并关闭规则
     */
    fun updateRuleAmount(item: MainSetUpListBean.DataBean) {
        launchPSync({
            // 关闭规则 status = 2
            mModel.updateRuleAmount(item.id, item.config.orEmpty(), 2, item.total, item.amount)
        }, { o ->
            // 成功后，本地更新规则状态
            val value = dataBean.value
            // Only the item whose id matches is closed locally. If query has not loaded dataBean
            // yet, nothing is patched, but dataBean is still reassigned.
            value?.data?.forEach {
                if (it != null && it.id == item.id) {
                    it.status = 2
                }
            }
            // Set before the assignment below, so observers reacting to that assignment can tell
            // the change came from a local update and not from query.
            isAutoCloseUpdate = true
            // Assigning the same instance still notifies observers, because LiveData setValue
            // always dispatches.
            dataBean.value = value
            ruleUpdateMsg.value = o.toString()
        }, { code, s ->
            ToastUtils.show("关闭规则失败: $s")
        })
    }

    /**
     * 创建规则
     */
    fun settingCreate(config: String, total: Int) {
        // The new rule starts closed (status 2). Success only reports the server message and does
        // not reload the rule list.
        launchPSync({
            // 状态置为 2 (关闭)
            mModel.settingCreate(config, 2, total)
        }, { s ->
            ruleUpdateMsg.value = s
        }, { code, msg ->
            ToastUtils.show("创建规则失败: $msg")
        })
    }

    /**
     * 手动切换规则状态
     */
    fun toggleRuleStatus(item: MainSetUpListBean.DataBean, newStatus: Int, newAmount: Int) {
        // Same request as updateRuleAmount, but the caller chooses the status and the amount, and
        // both are patched into the local item on success.
        launchPSync({
            mModel.updateRuleAmount(item.id, item.config.orEmpty(), newStatus, item.total, newAmount)
        }, { result ->
            // 成功后，本地更新数据，UI 会自动刷新
            val value = dataBean.value
            value?.data?.forEach {
                if (it != null && it.id == item.id) {
                    it.status = newStatus
                    it.amount = newAmount
                }
            }
            isAutoCloseUpdate = true
            dataBean.value = value 
            
            // 解析 结果
            val isOpen = newStatus == 1
            // Stays as the default bean when the result has no toast marker or when the parsed
            // value is not a RuleOpenBean.
            var openResult = RuleOpenBean()
            // 结果中带有弹窗标识时才解析
            if (result != null && result.toString().contains("is_toast")) {
                // Only the open path (status 1) parses JSON. For example, with newStatus 2 the
                // parsed value is a RuleBean, the safe cast below rejects it, and openResult keeps
                // its default.
                val parsed: Any = if (isOpen) {
                    gson(true).fromJson<RuleOpenBean>(result.toPrettyJson(), object : TypeToken<RuleOpenBean>() {}.type)
                } else {
                    RuleBean()
                }
                openResult = parsed as? RuleOpenBean ?: openResult
            }
            // An opened rule shows the server's message. Any other status shows the fixed closed
            // text.
            val message = if (isOpen) openResult.message else "接单规则已关闭"
            // Carries whether the rule was opened, the message, and whether a popup is wanted. The
            // error path instead posts ruleErrorEvent with the code, the message and the original
            // item, so observers know which rule failed.
            ruleStatusEvent.value = RuleStatusEvent(isOpen, message, openResult.is_toast)

        }, { code, msg ->
            // 直接回传错误信息
            ruleErrorEvent.value = RuleErrorEvent(code, msg, item)
        })
    }

    /**
     * 删除规则
     * @param id 规则ID
     */
    fun settingDestroy(id: Int) {
        // On success the server message is shown and the list is reloaded through query. That
        // reload also re-syncs PinkieSetting and recomputes ruleCount.
        launchPSync({
            mModel.settingDestroy(id)
        }, { s ->
            // 删除后重新查询一次，不需要自己删除本地数据，更新 UI
            ToastUtils.show(s)
            query()
        }, { code, msg ->
            ToastUtils.show("删除规则失败: $msg")
        })
    }
}
