/*
 * Retrofit declaration of a body-less POST to the updateVersion endpoint that returns a
 * VersionBean wrapped in BaseResponse, callable only from a coroutine.
 */
package com.garterix.baselibrary.net

import com.garterix.baselibrary.bean.VersionBean
import com.garterix.baselibrary.retrofit.response.BaseResponse
import retrofit2.http.POST

interface VersionService {
    @POST("admin/sys/user-account/updateVersion")
    suspend fun checkVersion(): BaseResponse<VersionBean>
}
