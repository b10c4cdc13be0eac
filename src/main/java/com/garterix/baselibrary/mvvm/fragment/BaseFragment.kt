package com.garterix.baselibrary.mvvm.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.example.common.annotation.EventBusRegister
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.statusbar.StatusBarCompat
import org.greenrobot.eventbus.EventBus

/**
 * Base of the data-bound fragments: it inflates the layout, creates the view model (kept for the
 * fragment's life), sets it into the layout under [initVariableId], and carries out what the
 * view model asks of the screen. A fragment class marked [EventBusRegister] is registered with
 * EventBus while it exists.
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel<*>> : Fragment() {

    lateinit var mViewBinding: VB
    lateinit var mViewModel: VM
    lateinit var mActivity: AppCompatActivity

    abstract fun getLayoutId(): Int

    /** The layout variable that receives the view model (a BR id). */
    abstract fun initVariableId(): Int

    abstract fun onCreateViewModel(): VM

    abstract fun initView()

    abstract fun initViewObservable()

    /** Runs each time the fragment comes back to the front. */
    open fun onFragmentResume() {}

    /** Colours the activity's status bar with a colour resource. */
    fun setStatusBarColor(@ColorRes color: Int) {
        StatusBarCompat.setStatusBarColor(mActivity, ContextCompat.getColor(mActivity, color))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isEventBusRegister() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val created = onCreateViewModel()
        mViewModel = ViewModelProvider(this, ViewModelFactory(created))[created.javaClass]
        mViewBinding.setVariable(initVariableId(), mViewModel)
        mViewBinding.lifecycleOwner = viewLifecycleOwner
        observeUiChanges()
        initView()
        initViewListener()
        initViewObservable()
        initViewData()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            onFragmentResume()
        }
    }

    override fun onDestroy() {
        if (isEventBusRegister()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /** Sets the screen's listeners, after initView. */
    open fun initViewListener() {}

    /** Loads the screen's first data, once its observers are in place. */
    open fun initViewData() {}

    private fun isEventBusRegister() = javaClass.isAnnotationPresent(EventBusRegister::class.java)

    private fun observeUiChanges() {
        val ui = mViewModel.ucLiveData
        ui.startActivityEvent.observe(viewLifecycleOwner) { params ->
            ARouter.getInstance().build(params["ARouter_path"] as String)
                .with(params["ARouter_bundle"] as? Bundle)
                .navigation(mActivity)
        }
        ui.finishEvent.observe(viewLifecycleOwner) { mActivity.finish() }
        ui.onBackPressedEvent.observe(viewLifecycleOwner) { mActivity.onBackPressedDispatcher.onBackPressed() }
    }

    /** Hands out the view model the fragment created. */
    private class ViewModelFactory(private val viewModel: ViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
    }
}
