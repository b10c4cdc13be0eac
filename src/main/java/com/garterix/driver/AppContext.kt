package com.garterix.driver

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$App`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.blankj.utilcode.util.Utils
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.net.Api
import com.garterix.baselibrary.net.LoginApi
import com.garterix.baselibrary.network.NetworkStateClient
import com.garterix.baselibrary.utils.DisplayUtils
import com.garterix.baselibrary.utils.LocationUtils
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.baselibrary.witget.CustomRefreshHeader
import com.garterix.driver.event.CustomMessageService
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.message.PushAgent

/**
 * The driver app's application. What needs the user's consent to the privacy policy starts only
 * once it was given (SharedPreferences "is_first" false): at once on later starts, or from the
 * consent dialog on the first one.
 */
class AppContext : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        DisplayUtils.init(this)
        pointAtServer()
        initRouter()
        initRefresh()
        NetworkStateClient.register()
        if (!SharedPreferencesUtils.getInstance().get("is_first", true)) {
            initPrivacyDependentServices()
        }
    }

    /**
     * A server given in the setting "driver.server" (an https address) takes the place of the
     * app's own hosts: the driver, sign-in, order-grab and mall services all go there.
     */
    private fun pointAtServer() {
        val server = System.getProperty("driver.server") ?: return
        Api.updateBaseUrl(server)
        LoginApi.updateBaseUrl(server)
        if (server.startsWith("https")) {
            Api.GRAPPER_URL = server
            Api.MALL_URL = server
        }
    }

    /**
     * The route tables that arouter-compiler generates are registered here by class: ARouter's own
     * scan of the installed dex files finds nothing where the app runs without them (a JVM host).
     * Its service group goes in before init, which looks up the interceptor service.
     */
    private fun initRouter() {
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        LogisticsCenter.addRouteGroupDynamic("App", `ARouter$$Group$$App`())
        ARouter.init(this)
    }

    /**
     * Every list's pull-to-refresh header and load-more footer.
     */
    private fun initRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> CustomRefreshHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    /**
     * Starts what may run only after consent.
     */
    fun initPrivacyDependentServices() {
        thirdSdk()
    }

    /**
     * The third-party SDKs that collect device data.
     */
    fun thirdSdk() {
        // Location: started by the main screen (MainActivity.onFront) once this init has run.
        LocationUtils.getInstance().init(this)
        // push messages reach the app through its own handler service
        PushAgent.getInstance(this).setPushIntentServiceClass(CustomMessageService::class.java)
    }

    companion object {
        lateinit var instance: AppContext
    }
}
