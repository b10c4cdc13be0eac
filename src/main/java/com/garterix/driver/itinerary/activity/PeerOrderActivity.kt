/*
 * Lists passenger orders that could ride along on a driver's trip, lets the driver filter them and
 * confirm one as a pairing, and offers cancel, edit and reissue actions for the trip. It opens in
 * one of two modes: with orderBean, where the driver order id comes from that bean, or with only
 * mOrderId, where the trip card is hidden; with neither it finishes at once. While the screen is
 * resumed, a Handler loop asks the view model for matches every five seconds. mOrderList then
 * flows through handlerData, which filters into dataList for the adapter. Confirming a pairing may
 * return PK_ING, which starts a one-second result poll behind a loading dialog before the screen
 * opens the order details and closes.
 */
package com.garterix.driver.itinerary.activity

import android.os.Handler
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonElement
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.bean.UpdateDrvDetailEvent
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.baselibrary.dialog.ConfirmPeerLoadingDialog
import com.garterix.baselibrary.dialog.VerifyDialog
import com.garterix.baselibrary.event.onClickListener
import com.garterix.baselibrary.event.onItemChildClickListener
import com.garterix.baselibrary.event.onItemClickListener
import com.garterix.baselibrary.event.onRefreshListener
import com.garterix.baselibrary.retrofit.ExceptionHandler
import com.garterix.baselibrary.retrofit.unauthorizedMessage
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.tencentLocation
import com.garterix.baselibrary.utils.isOpenLocation
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.witget.CustomRefreshHeader
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityPeerOrderBinding
import com.garterix.driver.event.ItineraryEvent
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.itinerary.adapter.PeerOrderAdapter
import com.garterix.driver.itinerary.vm.PeerOrderViewModel
import com.garterix.driver.utils.cancelItineraryOrder
import com.garterix.driver.utils.confirmPeer
import com.garterix.driver.utils.confirmPeerResult
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 顺路拼单页面
 */
@Route(path = "/App/PeerOrderActivity")
class PeerOrderActivity : BaseActivity<ActivityPeerOrderBinding>() {

	/**
	 * 顺路拼单参数
	 */
	@JvmField
	var orderBean: OrderListBean? = null

	/**
	 * 顺路拼单参数
	 */
	@JvmField
	var mOrderId = ""
	/**
	 * Built once in initRecyclerView, then reused on later calls.
	 */
	private var mOrderAdapter: PeerOrderAdapter? = null
	private val viewModel: PeerOrderViewModel by viewModels()

	/**
	 * Filter flags set by refreshView: at most one is true at a time, and both false means every
	 * row is shown.
	 */
	private var isClickExclusive = false
	private var isClickCarPooling = false
	/**
	 * Filtered rows handed to the adapter; rebuilt from the view model's list on each handlerData
	 * call.
	 */
	private val dataList = ArrayList<OrderListBean>()
	/**
	 * Set when a row opened the details screen, so the back button knows to post
	 * UpdateDrvDetailEvent.
	 */
	private var isClickItem = false
	private var isRunning = true
	private val handler = Handler()

	/**
	 * Fetch loop: startPolling runs it at once, and each run schedules the next one.
	 */
	private val runnable = object : Runnable {
		override fun run() {
			if (isRunning) {
				getPaxMatchOrderData()
				// Reschedules itself 5000 ms later, so fetches repeat every five seconds until
				// stopPolling clears isRunning.
				handler.postDelayed(this, 5000)
			}
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_peer_order
	}

	override fun isEventBus(): Boolean {
		return true
	}

	/**
	 * onResume follows initData, so polling fetches the first list after the mode below has been
	 * chosen.
	 */
	override fun initData() {
		mViewBinding.viewModel = viewModel
		if (orderBean != null) {
			mTitleBar.setTitle(getString(R.string.through_order))
			viewModel.mOrderBean.set(orderBean)
			viewModel.handleData()
		} else {
			// Without a bean or an order id there is nothing to query, and the return skips all
			// view setup.
			if (mOrderId == "") {
				finish()
				return
			}
			mTitleBar.setTitle(getString(R.string.through_share_order))
			viewModel.mOrderId.set(mOrderId)
			viewModel.isShowCardInfo.set(false)
		}
		initRefreshLayout()
		initRecyclerView()
		initViewObservable()
	}

	/**
	 * An empty view-model order id selects the bean's drvOrderId, so in that case the bean must
	 * have been set.
	 */
	private fun getPaxMatchOrderData() {
		if (viewModel.mOrderId.get() == "") {
			viewModel.getPaxMatchOrderData(viewModel.mOrderBean.get()?.drvOrderId!!)
		} else {
			viewModel.getPaxMatchOrderData(viewModel.mOrderId.get()!!)
		}
	}

	/**
	 * Polling is tied to resume and pause, so no fetches run while the screen is in the
	 * background.
	 */
	override fun onResume() {
		super.onResume()
		startPolling()
	}

	override fun onPause() {
		super.onPause()
		stopPolling()
	}

	private fun initRefreshLayout() {
		val refreshHeader = CustomRefreshHeader(this, null)
		// Load more is off because each refresh pulls the whole list again.
		mViewBinding.srlLayout.setEnableLoadMore(false)
		mViewBinding.srlLayout.setRefreshHeader(refreshHeader)
		mViewBinding.srlLayout.onRefreshListener {
			getPaxMatchOrderData()
		}
	}

	private fun initRecyclerView() {
		if (mOrderAdapter == null) {
			val linearLayoutManager = LinearLayoutManager(mActivity)
			linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
			mViewBinding.rvPeerOrder.layoutManager = linearLayoutManager
			mOrderAdapter = PeerOrderAdapter()
			mViewBinding.rvPeerOrder.adapter = mOrderAdapter
		}
		if (orderBean != null) {
			mOrderAdapter?.isShowTopMargin = false
		}
		// Opening a row marks isClickItem, so leaving by the title-bar back button asks the detail
		// screen to update.
		mOrderAdapter?.onItemClickListener { adapter, _, i ->
			val bean = adapter.data[i] as OrderListBean
			toOrderDetails(bean)
			isClickItem = true
		}
		mOrderAdapter?.onItemChildClickListener { adapter, view, i ->
			if (view.id == R.id.tv_confirm_peer) {
				// Captured at tap time, so the order confirmed is the row that was tapped, even if
				// a poll replaces the list while the dialog is open.
				val tappedBean = adapter.data[i] as OrderListBean
				CommonSheetDialog.newInstance()
					.setCommonTips(getText(com.garterix.baselibrary.R.string.order_detail_dialog1).toString())
					.setCommonContent(getText(com.garterix.baselibrary.R.string.order_detail_dialog2).toString())
					.setCommonCancel(getText(com.garterix.baselibrary.R.string.know).toString())
					.setCommonOk(getText(com.garterix.baselibrary.R.string.order_detail_btn).toString())
					.setOnCommonListener(object : CommonSheetDialog.OnCommonListener {
						override fun onCommonOk() {
							// Ignores a repeated tap so the same pair is not confirmed twice. The
							// size check skips the confirm if showErrorMsg cleared the list while
							// the dialog was open.
							if (NoDoubleClickUtil.noDoubleClick()) return
							if (adapter.data.size > 0) {
								val bean = tappedBean
								onConfirmPeer(bean)
							}
						}
					}).show(
						supportFragmentManager, "PeerOrderActivity"
					)
			}
		}
	}

	private fun initViewObservable() {
		viewModel.mOrderList.observe(this) {
			handlerData()
		}
		viewModel.mErrorMsg.observe(this) {
			showErrorMsg(it)
		}
	}

	/**
	 * Stores the start and end points as JSON under map_point_start and map_point_end, then routes
	 * to the map page. Each LatLng takes its X value as latitude and its Y value as longitude.
	 */
	private fun toOrderDetails(bean: OrderListBean) {
		val addressInfoStart = AddressInfo(
			bean.startCityName, bean.startDetailAddress, bean.startAddress, LatLng(
				bean.startLocationX.toDouble(), bean.startLocationY.toDouble()
			)
		)
		val addressInfoEnd = AddressInfo(
			bean.endCityName, bean.endDetailAddress, bean.endAddress, LatLng(
				bean.endLocationX.toDouble(), bean.endLocationY.toDouble()
			)
		)
		SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(addressInfoStart))
		SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(addressInfoEnd))
		// Uses the activity's own mOrderId to pick the driver order id, unlike
		// getPaxMatchOrderData, which reads the view model's.
		val drvOrderId = if (mOrderId == "") {
			viewModel.mOrderBean.get()?.drvOrderId!!
		} else {
			mOrderId
		}
		ARouterUtils.toMapDraw(ItineraryType.ITINERARY_DETAILS.type, bean.paxOrderId, drvOrderId, bean.score)
	}

	override fun initListener() {
		// The event is posted after finish() is called, and the flag is reset so only one event
		// goes out per opened row.
		mTitleBar.getLeftImage().onClickListener {
			finish()
			if (isClickItem) {
				EventBus.getDefault().post(UpdateDrvDetailEvent(true))
				isClickItem = false
			}
		}
		// Edit and reissue send the same bean to the publish page and differ only in ARouter_type
		// (update or create).
		mViewBinding.llEditItinerary.onClickListener { // 修改行程
			ARouter.getInstance().build("/App/ItineraryPublishActivity")
				.withSerializable("ARouter_bundle", viewModel.mOrderBean.get()).withInt(
					"ARouter_type", ItineraryType.UPDATE_ITINERARY.type
				).navigation()
		}
		mViewBinding.llReissue.onClickListener { // 重发
			ARouter.getInstance().build("/App/ItineraryPublishActivity")
				.withSerializable("ARouter_bundle", viewModel.mOrderBean.get()).withInt(
					"ARouter_type", ItineraryType.CREATE_ITINERARY.type
				).navigation()
		}
		mViewBinding.llCancelItinerary.onClickListener {
			showCancelDialog()
		}
		// Re-filters the list already held by the view model, with no network call.
		mViewBinding.tvPeerExclusive.onClickListener { // 过滤独自
			refreshView(1)
			handlerData()
		}
		mViewBinding.tvPeerCarPooling.onClickListener {
			refreshView(2)
			handlerData()
		}
	}

	/**
	 * Both labels go back to color33, then the tapped one is toggled and turns green if now on.
	 * For example, tapping exclusive twice sets the flag true, then false, which leaves every row
	 * shown. Index 3 clears both flags.
	 */
	private fun refreshView(index: Int) {
		mViewBinding.tvPeerExclusive.setTextColor(getColor(com.garterix.baselibrary.R.color.color33))
		mViewBinding.tvPeerCarPooling.setTextColor(getColor(com.garterix.baselibrary.R.color.color33))
		when (index) {
			1 -> {
				isClickExclusive = !isClickExclusive
				isClickCarPooling = false
				if (isClickExclusive) {
					mViewBinding.tvPeerExclusive.setTextColor(getColor(com.garterix.baselibrary.R.color.green))
				}
			}
			2 -> {
				isClickCarPooling = !isClickCarPooling
				isClickExclusive = false
				if (isClickCarPooling) {
					mViewBinding.tvPeerCarPooling.setTextColor(getColor(com.garterix.baselibrary.R.color.green))
				}
			}
			3 -> {
				isClickCarPooling = false
				isClickExclusive = false
			}
		}
	}

	/**
	 * Builds the visible list from the latest poll. For example, with five orders and exclusive
	 * on, only those with isShared == 1 are kept; if two match, the summary shows 2.
	 */
	private fun handlerData() {
		val list = viewModel.mOrderList.value
		// An empty or missing list shows the empty state and sets the "%$" placeholder to 0.
		if (list == null || list.isEmpty()) {
			showErrorMsg(100003)
			val summary = getString(R.string.passing_passenger)
			val replace = summary.replace("%$", "0")
			viewModel.passingPassenger.set(replace)
			return
		}
		dataList.clear()
		if (isClickExclusive) {
			for (i in list.indices) {
				if (list[i].isShared == 1) {
					dataList.add(list[i])
				}
			}
		} else if (isClickCarPooling) {
			for (i in list.indices) {
				if (list[i].isShared == 0) {
					dataList.add(list[i])
				}
			}
		} else {
			dataList.addAll(list)
		}
		// Nothing passed the filter: code 100003 clears the adapter rows so old results do not
		// linger.
		if (dataList.size == 0) {
			showErrorMsg(100003)
		} else {
			mOrderAdapter?.setNewData(dataList)
			mViewBinding.ndLayout.hide()
		}
		// Tells the adapter whether location is on for the rows it draws.
		if (!isOpenLocation(mActivity)) {
			mOrderAdapter?.isOpenLocation = false
		} else {
			mOrderAdapter?.isOpenLocation = true
		}
		mOrderAdapter?.notifyDataSetChanged()
		mViewBinding.srlLayout.finishRefresh()
		val summary = getString(R.string.passing_passenger)
		// String.replace swaps the literal "%$" text for the adapter's row count.
		val replace = summary.replace("%$", mOrderAdapter?.data?.size.toString())
		viewModel.passingPassenger.set(replace)
	}

	/**
	 * Code 100003 always clears the rows and shows the empty tip. Any other code shows the tip
	 * only when no rows exist, so a failed poll keeps the last good list on screen.
	 */
	private fun showErrorMsg(code: Int) {
		mViewBinding.srlLayout.setEnableLoadMore(false)
		mViewBinding.srlLayout.finishRefresh()
		if (code == 100003) {
			mOrderAdapter?.data?.clear()
			mOrderAdapter?.notifyDataSetChanged()
		} else if (mOrderAdapter?.data != null && mOrderAdapter!!.data.size > 0) {
			return
		}
		mViewBinding.ndLayout.showTip_noData(
			R.string.peer_order_no_data_msg, com.example.resources.R.mipmap.ic_plaza_no_order
		)
	}

	private fun showCancelDialog() {
		CommonSheetDialog.newInstance().setCommonTips(getString(R.string.cancel_itinerary_dialog_tips))
			.setCommonContent(getString(R.string.cancel_itinerary_dialog_content))
			.setCommonCancel(getString(com.garterix.baselibrary.R.string.order2))
			.setCommonOk(getString(R.string.still_to_cancel)).setOnCommonListener(object :
				CommonSheetDialog.OnCommonListener {
				override fun onCommonOk() {
					//取消行程
					cancelItinerary()
				}
			}).show(
				supportFragmentManager, "cancelOrderDialog"
			)
	}

	/**
	 * 取消行程
	 */
	private fun cancelItinerary() {
		// Sends the bean's driver order id with the current location; a null location gives the
		// text "null". On success it shows a toast and closes the screen.
		launchUI(requestBlock = {
			cancelItineraryOrder(
				viewModel.mOrderBean.get()?.drvOrderId!!,
				tencentLocation?.latitude.toString(),
				tencentLocation?.longitude.toString()
			)
		}, responseBlock = {
			ToastUtils.show(R.string.cancel_order_success)
			finish()
		}, failedBlock = { code, msg ->
			ToastUtils.show(R.string.cancel_order_error)
		})
	}

	/**
	 * 确认拼单
	 */
	private fun onConfirmPeer(orderBean: OrderListBean) {
		// Chooses the driver order id by the same rule as toOrderDetails.
		launchUI(requestBlock = {
			if (mOrderId == "") {
				confirmPeer(
					orderBean.paxOrderId, viewModel.mOrderBean.get()?.drvOrderId!!
				)
			} else {
				confirmPeer(
					orderBean.paxOrderId, mOrderId
				)
			}
		}, responseBlock = { data ->
			if (data.getOrderStatusOrNull() == ORDER_STATUS_PK_ING) {
				getPollOrderResult(orderBean)
			} else {
				handleConfirmPeerSuccess(orderBean)
			}
		}, failedBlock = { code, msg ->
			if (msg == getString(com.garterix.baselibrary.R.string.hy)) {
				VerifyDialog().show(supportFragmentManager)
			} else {
				ToastUtils.show(msg)
			}
		})
	}

	/**
	 * Returns null for a non-object body or a missing or JSON-null orderStatus; otherwise returns
	 * its string form.
	 */
	private fun JsonElement?.getOrderStatusOrNull(): String? {
		if (this == null || !this.isJsonObject) return null
		val jsonObject = this.asJsonObject

		val status = jsonObject.get("orderStatus")

		if (status == null || status.isJsonNull) return null
		return status.asString
	}

	companion object {
		private const val ORDER_STATUS_PK_ING = "PK_ING"
	}

	/**
	 * Every second it collects one confirmPeerResult flow under a loading dialog. An error, a
	 * non-success code or a final answer dismisses the dialog and cancels the coroutine, which
	 * ends the while loop. lifecycleScope also stops it when the activity is destroyed.
	 */
	private fun getPollOrderResult(orderBean: OrderListBean) {
		val dialog = ConfirmPeerLoadingDialog.newInstance()
		dialog.show(supportFragmentManager, "ConfirmPeerLoadingDialog")
		lifecycleScope.launch {
			while (isActive) {
				delay(1000)
				confirmPeerResult(orderBean.paxOrderId)
					.catch { throwable ->
						dialog.dismissAllowingStateLoss()
						ToastUtils.show(ExceptionHandler.handleException(throwable).errMsg)
						this@launch.cancel()
					}.collect { result ->
						if (result.isSuccess()) {
							val data = result.data ?: return@collect
							// Still processing: keep polling
							if (data.loading != false) return@collect
							dialog.dismissAllowingStateLoss()
							// received true means the pairing held, so details open; otherwise
							// only the server's message is shown.
							if (data.received == true) {
								ToastUtils.show(data.message)
								handleConfirmPeerSuccess(orderBean)
							} else {
								ToastUtils.show(data.message)
							}
							this@launch.cancel()
						} else {
							dialog.dismissAllowingStateLoss()
							ToastUtils.show(
								if (result.code == 401) {
									result.unauthorizedMessage()
								} else {
									result.msg
								}
							)
							this@launch.cancel()
						}
					}
			}
		}
	}

	/**
	 * Opens the paired order's map details and closes this list.
	 */
	private fun handleConfirmPeerSuccess(orderBean: OrderListBean) {
		toOrderDetails(orderBean)
		finish()
	}

	/**
	 * Delivered because isEventBus returns true. After an edit, it pulls the list again and
	 * reloads the trip details for the event's order id.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onAddressInfoEvent(event: ItineraryEvent) {
		if (event.type == ItineraryType.UPDATE_ITINERARY.type) {
			mViewBinding.srlLayout.autoRefresh()
			viewModel.getItineraryDetails(event.orderId)
		} else if (event.type == ItineraryType.CREATE_ITINERARY.type) {

		}
	}

	override fun onDestroy() {
		super.onDestroy()
		if (!dataList.isEmpty()) {
			dataList.clear()
		}
	}

	/**
	 * Posts the first run at once instead of waiting five seconds.
	 */
	private fun startPolling() {
		isRunning = true
		handler.post(runnable)
	}

	/**
	 * Removes any pending run; the isRunning flag also stops a run that was already dequeued from
	 * rescheduling itself.
	 */
	private fun stopPolling() {
		isRunning = false
		handler.removeCallbacks(runnable)
	}
}
