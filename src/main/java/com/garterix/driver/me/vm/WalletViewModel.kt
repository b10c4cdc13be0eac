/*
 * Backs the driver wallet screens. It loads profile and wallet data, pages through wallet and
 * withdrawal records, handles the withdrawal password and SMS codes, and binds or unbinds a bank
 * card or Alipay. Every call hands a MyModel request to launchUI, launchSync or launchPSync, along
 * with a success callback and a failure callback. Results go out in one of two ways: through
 * long-lived LiveData fields that screens observe, or through a new LiveData that the method
 * returns for one call.
 */
package com.garterix.driver.me.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.bean.MsgModel
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.launchPSync
import com.garterix.baselibrary.utils.launchSync
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.me.bean.DrvUserInfo
import com.garterix.driver.me.bean.DrvWalletInfo
import com.garterix.driver.me.bean.DrvWalletListData
import com.garterix.driver.me.model.MyModel

class WalletViewModel : BaseViewModel<MyModel>(MyModel()) {
    /**
     * The long-lived fields below are overwritten on each matching call, so an observer sees only
     * the latest result.
     */
    val drvWalletInfoLiveData = MutableLiveData<DrvWalletInfo>()
    val drvWalletListData = MutableLiveData<DrvWalletListData>()
    val drvWithDrawData = MutableLiveData<MsgModel>()
    val bankLiveData = MutableLiveData<String>()
    val unbindLiveData = MutableLiveData<String>()
    /**
     * Starts at 1 and is read by both list loaders, so callers set or advance it before loading a
     * page.
     */
    var mPageIndex: Int = 1 // 页码

    /**
     * Receives the failure code from the wallet-info loader and from both list loaders, so a
     * single observer handles errors for all three.
     */
    val listLiveDataError = MutableLiveData<Int>()

    val drvUserInfoLiveData = MutableLiveData<DrvUserInfo>()

    fun getUser() {
        launchUI(
            { mModel.getDrvUserInfo() },
            {
                drvUserInfoLiveData.value = it
            },
            { code, msg ->
                ToastUtils.show(msg)
            })
    }

    /**
     * Unlike getUser, this creates a new LiveData for each call. Only the caller holding it sees
     * the result, and drvUserInfoLiveData is left untouched.
     */
    fun getUserWallet(): LiveData<DrvUserInfo> {
        val data = MutableLiveData<DrvUserInfo>()
        launchUI(
            { mModel.getDrvUserInfo() },
            {
                data.value = it
            },
            { code, msg ->
                ToastUtils.show(msg)
            })
        return data
    }

    //设置密码
    fun passwordSet(
        withdrawPassword: String,
        confirmWithdrawPassword: String
    ): LiveData<MsgModel> {
        // The LiveData is returned at once and empty. It receives MsgModel(true) or a failure
        // MsgModel holding code and msg when the request finishes.
        val data = MutableLiveData<MsgModel>()
        launchSync(
            {
                mModel.passwordSet(withdrawPassword, confirmWithdrawPassword)
            },
            { bean ->
                data.postValue(MsgModel(true))
            }, { code, msg ->
                data.postValue(MsgModel(false, code, msg))
            }
        )

        return data
    }

    fun passwordVerify(
        oldPassword: String? = null,
        password: String? = null
    ): LiveData<MsgModel> {
        val data = MutableLiveData<MsgModel>()
        // This failure callback takes a third value, verifyId, and passes it into the MsgModel
        // along with code and msg.
        launchSync(
            {
                mModel.passwordVerify(oldPassword, password)
            },
            { bean ->
                data.postValue(MsgModel(true))
            }, { code, msg, verifyId ->
                data.postValue(MsgModel(false, code, msg, verifyId))
            }
        )

        return data
    }

    fun smsSend(mobile: String? = null): LiveData<MsgModel> {
        val data = MutableLiveData<MsgModel>()
        // Runs through launchPSync rather than launchSync. Both callbacks use postValue, just as
        // the other launchSync calls here do.
        launchPSync(
            {
                mModel.smsSend(mobile)
            },
            { bean ->
                data.postValue(MsgModel(true))
            }, { code, msg ->
                data.postValue(MsgModel(false, code, msg))
            }
        )

        return data
    }

    //  验证短信验证码是否正确
    fun verifyCode(
        mobile: String? = null,
        verifyCode: String? = null
    ): LiveData<MsgModel> {
        val data = MutableLiveData<MsgModel>()
        launchSync(
            {
                mModel.verifyCode(mobile, verifyCode)
            },
            { bean ->
                data.postValue(MsgModel(true))
            }, { code, msg ->
                data.postValue(MsgModel(false, code, msg))
            }
        )

        return data
    }

    //  获取钱包信息
    fun getDrvWalletInfo() {
        // On failure, the code goes to listLiveDataError and msg is shown as a toast. The list
        // loaders below do not show a toast.
        launchUI({ mModel.getDrvWalletInfo() },
            {
                drvWalletInfoLiveData.value = it
            }, { code, msg ->
                listLiveDataError.postValue(code)
                ToastUtils.show(msg)
            })
    }

    fun getDrvWalletListInfo() {
        launchUI({
            // Loads page mPageIndex into drvWalletListData. On failure, the page index keeps its
            // value.
            mModel.getDrvWalletListInfo(mPageIndex, 0)
        }, {
            drvWalletListData.value = it
        }, { code, msg ->
            listLiveDataError.postValue(code)
        })
    }

    fun getDrvWithDrawListInfo() {
        // Shares drvWalletListData with the wallet list. On failure it steps mPageIndex back one
        // page, but never below 1: a failed page 3 leaves the index at 2, and a failed page 1
        // leaves it at 1.
        launchUI({
            mModel.getDrvWithDrawListInfo(mPageIndex)
        }, {
            drvWalletListData.value = it
        }, { code, msg ->
            if (mPageIndex > 1) mPageIndex--
            listLiveDataError.postValue(code)
        })
    }

    //提现
    fun amountWithdrawal(currentWithdrawalAmount: String, withdrawalChannel: Int) {
        // The outcome goes to the shared drvWithDrawData, so the screen observes that field
        // instead of a returned LiveData.
        launchSync({
            mModel.amountWithdrawal(currentWithdrawalAmount, withdrawalChannel)
        }, { bean ->
            drvWithDrawData.value = MsgModel(true)
        }, { code, msg ->
            drvWithDrawData.value = MsgModel(false, code, msg)
        })
    }

    fun bankConvert(cardId: String) {
        launchUI({ mModel.bankConvert(cardId) },
            {
                bankLiveData.value = it
            }, { code, msg ->
                ToastUtils.show(msg)
            })
    }

    //解绑银行卡
    fun unbindBank() {
        // Both unbind methods write their result string into the same unbindLiveData.
        launchPSync({ mModel.unbindBank() },
            {
                unbindLiveData.value = it
            }, { code, msg ->
                ToastUtils.show(msg)
            })
    }

    //绑定银行卡
    fun bindBank(bankCardNumber: String,belongingBank: String): LiveData<Boolean> {
        // Emits true on success. On failure it emits false and also shows msg as a toast.
        val data = MutableLiveData<Boolean>()
        launchSync({
            mModel.bindBank(bankCardNumber,belongingBank)
        }, { bean ->
            data.value = true
        }, { code, msg ->
            data.value = false
            ToastUtils.show(msg)
        })
        return data
    }

    //解绑支付宝
    fun unbindAliPay() {
        launchSync({
            mModel.unbindAliPay()
        }, {
            unbindLiveData.value = it
        }, { code, msg ->
            ToastUtils.show(msg)
        })
    }

    //支付宝
    fun preConsult(
        alipayLogonId: String,
        alipayUserName: String,
        alipayCertNo: String,
        forceBind: Boolean = false,
    ): LiveData<MsgModel> {
        val data = MutableLiveData<MsgModel>()
        launchSync({
            mModel.preConsult(alipayLogonId, alipayUserName, alipayCertNo, forceBind)
        }, { bean ->
            val model = MsgModel(true, msg = bean?.verifyId)
            data.postValue(model)
        }, { code, msg ->
            data.postValue(MsgModel(false, code, msg))
        })
        return data
    }
    fun bindAliPay(
        alipayLogonId: String,
        alipayUserName: String,
        alipayCertNo: String,
        authCode: String,
    ): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        launchSync({
            // authCode is the extra input compared with preConsult. The other three Alipay fields
            // match that earlier call.
            mModel.bindAliPay(alipayLogonId, alipayUserName, alipayCertNo, authCode)
        }, { bean ->
            data.value = true
        }, { code, msg ->
            data.value = false
            ToastUtils.show(msg)
        })
        return data
    }


}
