/*
 * Wraps two user-info endpoints as Flows of BaseResponse. Both methods share one lazily created
 * Retrofit service, and each places its API call inside the block given to request.
 */
package com.garterix.driver.utils

import com.garterix.baselibrary.net.http.RetrofitManager
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.utils.request
import com.garterix.driver.api.UserInfoApi
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.me.bean.CreditScoreRecordBean
import com.garterix.driver.me.bean.DrvEvaluation
import kotlinx.coroutines.flow.Flow

object UserInfoRequestUtils {
  /**
   * Created on first use by either method and reused afterwards, so RetrofitManager.getRetrofit()
   * is not called until a request is made.
   */
  private val mApiService: UserInfoApi by lazy {
    RetrofitManager.getRetrofit().create(UserInfoApi::class.java)
  }

  fun getEvaluateData(): Flow<BaseResponse<DrvEvaluation>> {
    return request {
      emit(mApiService.getDrvEvaluation())
    }
  }

  /**
   * Page index and size go to the API unchanged, and each call yields one PageListBean page of
   * credit score records.
   */
  fun getCreditScore(drvUserId:String,pageIndex:Int,pageSize:Int):Flow<BaseResponse<PageListBean<List<CreditScoreRecordBean>>>>{
    return request {
      emit(mApiService.getCreditScore(drvUserId,pageIndex,pageSize))
    }
  }

}
