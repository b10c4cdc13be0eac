/*
 * Wraps click, adapter item-click, item-child-click, refresh and load-more listeners so that the
 * given callback runs only after guard checks. The click variants first drop repeat taps when
 * NoDoubleClickUtil.noDoubleClick() returns true. Every variant then stops with the network_failed
 * toast when NetworkStateClient.isConnected() is false. Because the tap check comes first, a
 * repeated tap while offline is dropped without any toast. When the network check fails, the
 * refresh variants end the gesture with finishRefresh or finishLoadMore so the layout leaves its
 * loading state.
 */
package com.garterix.baselibrary.event

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.R
import com.garterix.baselibrary.network.NetworkStateClient
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.ToastUtils

fun View.onClickListener(click: (view:View) -> Unit) {
    setOnClickListener { v ->
        if (NoDoubleClickUtil.noDoubleClick())
            return@setOnClickListener
        if (!NetworkStateClient.isConnected()) {
            ToastUtils.show(BaseApplication.application.resources.getString(R.string.network_failed))
            return@setOnClickListener
        }
        // The callback takes a non-null View, so the listener's nullable parameter is asserted
        // here.
        click(v!!)
    }
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.onItemClickListener(itemClick: (adapter: BaseQuickAdapter<T, K>, view: View, position: Int) -> Unit) {
    setOnItemClickListener { adapter, view, position ->
        if (NoDoubleClickUtil.noDoubleClick())
            return@setOnItemClickListener
        if (!NetworkStateClient.isConnected()) {
            ToastUtils.show(BaseApplication.application.resources.getString(R.string.network_failed))
            return@setOnItemClickListener
        }
        // The adapter argument is cast so the callback receives it typed as BaseQuickAdapter<T,
        // K>.
        itemClick(adapter as BaseQuickAdapter<T, K>, view!!, position)
    }
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.onItemChildClickListener(itemChildClick: (adapter: BaseQuickAdapter<T, K>, view: View, position: Int) -> Unit) {
    setOnItemChildClickListener { adapter, view, position ->
        if (NoDoubleClickUtil.noDoubleClick())
            return@setOnItemChildClickListener
        if (!NetworkStateClient.isConnected()) {
            ToastUtils.show(BaseApplication.application.resources.getString(R.string.network_failed))
            return@setOnItemChildClickListener
        }
        itemChildClick(adapter as BaseQuickAdapter<T, K>, view!!, position)
    }
}

fun RefreshLayout.onRefreshListener(onRefresh: (RefreshLayout) -> Unit) {
    setOnRefreshListener {
        if (!NetworkStateClient.isConnected()) {
            ToastUtils.show(BaseApplication.application.resources.getString(R.string.network_failed))
            // Without this call the header would keep showing a refresh in progress, because
            // onRefresh never runs to finish it.
            finishRefresh()
            return@setOnRefreshListener
        }
        onRefresh(it)
    }
}

fun RefreshLayout.onLoadMoreListener(onLoadMore: (RefreshLayout) -> Unit) {
    setOnLoadMoreListener {
        if (!NetworkStateClient.isConnected()) {
            ToastUtils.show(BaseApplication.application.resources.getString(R.string.network_failed))
            // Ends load-more in the same way when offline.
            finishLoadMore()
            return@setOnLoadMoreListener
        }
        onLoadMore(it)
    }
}

/**
 * One listener serves both gestures, and each branch applies the same offline guard as the
 * single-gesture versions above.
 */
fun RefreshLayout.onRefreshLoadMoreListener(onRefresh: (RefreshLayout) -> Unit, onLoadMore: (RefreshLayout) -> Unit) {
    setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {
            if (!NetworkStateClient.isConnected()) {
                ToastUtils.show(BaseApplication.application.resources.getString(R.string.network_failed))
                finishRefresh()
                return
            }
            onRefresh(refreshLayout)
        }
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            if (!NetworkStateClient.isConnected()) {
                ToastUtils.show(BaseApplication.application.resources.getString(R.string.network_failed))
                finishLoadMore()
                return
            }
            onLoadMore(refreshLayout)
        }
    })

}
