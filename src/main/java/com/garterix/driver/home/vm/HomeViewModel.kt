/*
 * Home-screen view model that fetches published trips, the home trip list and banners through
 * HomeModel using launchUI, which takes a request block, a success block and an error block.
 * Results go out through ObservableFields and LiveData for the view to observe. Page state lives
 * in mPageIndex and mHomePageIndex, which the requests read as they are.
 */
package com.garterix.driver.home.vm

import android.text.Html
import android.text.Spanned
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.driver.R
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.model.HomeModel

class HomeViewModel(model: HomeModel) : BaseViewModel<HomeModel>(model) {

    var startLocation = ObservableField<Spanned>(Html.fromHtml(BaseApplication.application.resources.getString(R.string.positioning)))
    var endLocation =
        ObservableField(BaseApplication.application.resources.getString(R.string.home_search_edit))
    var cityName = ObservableField("")
    var excludeId = ObservableField("")
    var mOrderList = ObservableField<ArrayList<OrderListBean>>()
    var mPageIndex = ObservableField(1)

    //首页行程列表页码
    var mHomePageIndex = 1

    //是否加载更多发布的行程
    var isLoadPublishOrder = ObservableField<Boolean>(true)

    //发布的行程数据分页
    val mPublishOrderList = MutableLiveData<List<OrderListBean>>()

    //首页行程列表数据
    val mOrderListEvent = MutableLiveData<List<OrderListBean>>()

    //首页行程列表数据错误状态
    val mOrderListError = MutableLiveData<Int>()

    /**
     * 获取发布的行程，分页，默认每页5条
     */
    fun getPublishOrder(){
        launchUI({
            // Page size is fixed at 5.
            mModel.getPublishOrderList(mPageIndex.get()!!,5)
        },{
            // Loading more stays on only while the page index is below the response's size, e.g.
            // index 3 with size 3 turns it off.
            if (mPageIndex.get()!! >= it.size){
                isLoadPublishOrder.set(false)
            }else{
                isLoadPublishOrder.set(true)
            }
            mPublishOrderList.value = it.records
        },{code,msg ->
            ToastUtils.show(msg)
        })
    }

    /**
     * 获取首页行程列表
     */
    fun getHomeOrderList(isToast:Boolean=false) {
        launchUI({
            // cityName and excludeId start as empty strings, so these non-null assertions hold
            // unless something sets them to null.
            mModel.getHomeOrderList(mHomePageIndex, cityName.get()!!, excludeId.get()!!)
        }, {
            // Sorts the response in place, newest first, so both the copy below and the posted
            // list are in that order.
            if (it.size > 1)(it as MutableList).sortByDescending { it.createDateTime }
            val list = arrayListOf<OrderListBean>().apply { addAll(it) }
            mOrderList.set(list)
            mOrderListEvent.postValue(it)
            if (isToast) ToastUtils.show(R.string.list_refreshed)
        }, { code, msg ->
            if (mHomePageIndex > 1) mHomePageIndex--
            mOrderListError.postValue(code)
        })
    }

    /**
     * 获取轮播图
     */
    fun getBanner() : MutableLiveData<List<BannerBean>> {
        // Each call returns a new LiveData at once, before the request finishes; on failure it
        // never gets a value.
        val data = MutableLiveData<List<BannerBean>>()
        launchUI({
            mModel.getBanner()
        }, {
            // Sorted into a new list, lowest displayOrder first.
            data.value = it.sortedBy { it.displayOrder }
        }, { code, msg ->

        })
        return data
    }
}
