/*
 * Shows a full-screen driving navigation view that plans a car route between two injected
 * coordinates and starts guidance on the first route returned. initData builds the navigator,
 * binds its view layers, observer and voice player, and only then requests the route, so the plan
 * callback can start navigation on an already-bound navigator. The navigator and layer fields are
 * shared by all lifecycle callbacks, which forward each Activity event to the layer root.
 * onDestroy tears this setup down, and a stop of navigation closes the screen.
 */
package com.garterix.driver.map

import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.navix.api.NavigatorZygote
import com.tencent.navix.api.layer.NavigatorLayerRootDrive
import com.tencent.navix.api.model.NavDriveRoute
import com.tencent.navix.api.model.NavRouteReqParam
import com.tencent.navix.api.model.NavSearchPoint
import com.tencent.navix.api.navigator.NavigatorDrive
import com.tencent.navix.api.observer.SimpleNavigatorDriveObserver
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback
import com.tencent.navix.api.plan.RoutePlanRequester
import com.tencent.navix.tts.DefaultTTSPlayer
import com.tencent.navix.tts.api.TTSPlayer
import com.tencent.navix.ui.NavigatorLayerViewDrive
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityNavBinding

@Route(path = ARouterUtils.Path.NavActivity)
class NavActivity : BaseActivity<ActivityNavBinding>() {

    /**
     * Set by the route injector from the "startLatLng" intent extra; while it is null, initData
     * requests no route.
     */
    @JvmField
    var startLatLng: LatLng? = null

    @JvmField
    var endLatLng: LatLng? = null

    private var navigatorDrive: NavigatorDrive? = null

    private var layerRootDrive: NavigatorLayerRootDrive? = null

    private var layerViewDrive: NavigatorLayerViewDrive? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_nav
    }

    override fun isHeader(): Boolean? {
        return false
    }

    override fun initData() {
        StatusBarCompat.setTransStatusBar(this, true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initNav()
        startLatLng?.let {
            // A route is requested only when a start point exists, and then endLatLng must also be
            // set, because the !! throws on null.
            searchRoute(it, endLatLng!!)
        }
    }

    override fun initListener() {
    }

    private fun initNav() {
        // The drive navigator is obtained from the SDK entry point by class, using the application
        // context rather than the Activity.
        navigatorDrive = NavigatorZygote.with(applicationContext)
            .navigator(NavigatorDrive::class.java)
        // The travel mode is set before inflate(), so it applies to the view the stub creates.
        mViewBinding.navigatorViewStub.setTravelMode(NavRouteReqParam.TravelMode.TravelModeDriving)
        mViewBinding.navigatorViewStub.inflate()
        // The cast is to a nullable type, so a missing view leaves layerRootDrive null and the
        // safe calls below skip their work.
        layerRootDrive = mViewBinding.navigatorViewStub.navigatorView as NavigatorLayerRootDrive?
        layerViewDrive = NavigatorLayerViewDrive(this)
        layerRootDrive?.addViewLayer(layerViewDrive)
        navigatorDrive?.bindView(layerRootDrive)
        navigatorDrive?.registerObserver(driveObserver)
        navigatorDrive?.setTTSPlayer(DefaultTTSPlayer())
    }


    fun searchRoute(startLatLng: LatLng, endLatLng: LatLng) {
        val startPoint = NavSearchPoint(startLatLng.latitude, startLatLng.longitude)
        val endPoint = NavSearchPoint(endLatLng.latitude, endLatLng.longitude)
        navigatorDrive?.let {
            //设置进行驾车路线规划的起始位置、终点位置、出行方式
            val param = RoutePlanRequester.newBuilder(NavRouteReqParam.TravelMode.TravelModeDriving)
                .start(startPoint) //设置路线规划的初始位置
                .end(endPoint) //设置路线规划的结束位置
                .build()

            //进行路线规划
            it.searchRoute(param, DriveRoutePlanRequestCallback { navRoutePlan, navError ->
                if (navError != null || isFinishing || isDestroyed) {
                    // Plan errors are ignored, and a reply that arrives after the screen started
                    // closing does not start navigation.
                    return@DriveRoutePlanRequestCallback
                }
                navRoutePlan?.let {
                    // Only the first planned route is used; its routeId is what startNavigation
                    // needs.
                    val navDriveRoute = (navRoutePlan.routeDatas[0] as NavDriveRoute?)!!
                    navigatorDrive!!.startNavigation(navDriveRoute.routeId)
                }
            })
        }

    }


    /**
     * Stopping navigation for any reason finishes this Activity through onDidStopNavigation.
     */
    private val driveObserver: SimpleNavigatorDriveObserver = object : SimpleNavigatorDriveObserver() {
        override fun onWillArriveDestination() {
            super.onWillArriveDestination()
        }


        override fun onDidStopNavigation() {
            super.onDidStopNavigation()
            finish()
        }
    }


    // 注意 当前界面销毁时也需要将导航销毁
    override fun onDestroy() {
        // The observer is unregistered before stopNavigation below, so that stop does not reach
        // onDidStopNavigation and call finish() again during destruction.
        layerRootDrive?.onDestroy()
        navigatorDrive?.unregisterObserver(driveObserver)
        layerRootDrive?.removeViewLayer(layerViewDrive)
        navigatorDrive!!.unbindView(layerRootDrive)
        val ttsPlayer = navigatorDrive!!.getTTSPlayer()
        // The player is stopped only when it implements TTSPlayer; otherwise speech is left as is.
        if (ttsPlayer is TTSPlayer) {
            (ttsPlayer as TTSPlayer).stop()
        }
        navigatorDrive!!.stopNavigation()
        super.onDestroy()
    }

    /**
     * Each lifecycle event is passed to the layer root after the Activity's own handling.
     */
    override fun onResume() {
        super.onResume()
        layerRootDrive?.onResume()
    }

    override fun onPause() {
        super.onPause()
        layerRootDrive?.onPause()
    }

    override fun onStop() {
        super.onStop()
        layerRootDrive?.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        layerRootDrive?.onRestart()
    }

    override fun onStart() {
        super.onStart()
        layerRootDrive?.onStart()
    }
}
