/*
 * Holds two lazily created service proxies, each built through RetrofitEngine on first use and
 * reused afterwards.
 */
package com.garterix.baselibrary.net

object ApiManager {

    val api: UtilsService by lazy {
        RetrofitEngine.getInstance("").findApiService(UtilsService::class.java)
    }

    val grapperApi: GrapperService by lazy {
        RetrofitEngine.getInstance("").findGrapperApiService(GrapperService::class.java)
    }

}
