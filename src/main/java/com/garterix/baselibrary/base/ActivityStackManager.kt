/*
 * Tracks live activities in a process-wide stack, so callers can find the top one, bring one
 * forward, or finish activities by class or by route path. Callers register activities through
 * addActivity and removeActivity. The stack keeps insertion order with the newest last, and most
 * changes log a snapshot. A separate stack holds single-instance activities; it can only be added
 * to, removed from or read. Route matching compares only the path's last segment with the
 * activity's class name.
 */
package com.garterix.baselibrary.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.garterix.baselibrary.log.LogUtil
import java.util.Stack

object ActivityStackManager {
    /**
     * Holds each instance at most once, and the last element counts as the top.
     */
    private val activityStack: Stack<AppCompatActivity> = Stack()
    private val singleInstanceActivityStack  = Stack<AppCompatActivity>()//单例的activity
    private const val LOG_TAG = "ActivityStackManager"
    var isUserMinimizi: Boolean = false
    var needBackToLive: Boolean = false
    /**
     * 获取栈顶的activity
     */
    fun currentTopActivity(): AppCompatActivity? {
        if (activityStack.isNotEmpty()) {
            return activityStack.lastElement()
        }
        return null
    }

    fun addActivity(activity: AppCompatActivity) {
        // Re-adding an instance already present does not move it to the top; only
        // moveActivityToFront reorders entries.
        val old = activityStack.firstOrNull { it == activity }
        if (old == null) {
            activityStack.add(activity)
            LogUtil.d(LOG_TAG, "addActivity(${activity.localClassName})")
        }
        printStackLog()
    }

    fun removeActivity(activity: AppCompatActivity) {
        val old = activityStack.firstOrNull { it == activity }
        old?.let { activityStack.remove(activity) }
        // This is logged even when the activity was not in the stack.
        LogUtil.d(LOG_TAG, "removeActivity(${activity.localClassName})")
        printStackLog()
    }

    //把单例的活动添加进来
    fun addSingleInstanceActivity(activity: AppCompatActivity) {
        val old = singleInstanceActivityStack.firstOrNull { it == activity }
        if (old == null) {
            singleInstanceActivityStack.add(activity)
        }
    }
    //移除单例的活动
    fun removeSingleInstanceActivity(activity: AppCompatActivity) {
        val old = singleInstanceActivityStack.firstOrNull { activity == it }
        old?.let { singleInstanceActivityStack.remove(activity) }
    }
    //获取Task管理器中第一个单例的应用
    fun getFirstSingleInstancActivity():AppCompatActivity?{
        return singleInstanceActivityStack.firstOrNull()
    }

    /**
     * 将activity调用至栈顶
     */
    fun moveActivityToFront(activity: AppCompatActivity) {
        LogUtil.d(LOG_TAG, "moveActivityToFront(${activity.localClassName}) ")
        val intent = Intent(activity, activity.javaClass)
        // REORDER_TO_FRONT brings the running instance forward instead of creating a new one, and
        // NEW_TASK allows the start outside an existing task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        activity.startActivity(intent)
        // Zero animation resources suppress the transition, so the reorder shows no animation.
        activity.overridePendingTransition(0, 0)
        activityStack.apply {
            // This mirrors the system reorder locally by moving the entry to the end, making it
            // the top.
            remove(activity)
            add(activity)
        }
        printStackLog()
    }

    /**
     * 结束指定类名的Activity
     *
     * @param clazz 类名
     */
    fun finishActivity(clazz: Class<out AppCompatActivity>) {
        // Only the oldest instance of the class is finished and removed; other instances of the
        // same class stay.
        val activity = activityStack.firstOrNull { it.javaClass == clazz }
        activity?.let {
            it.finish()
            LogUtil.d(LOG_TAG, "finishActivity(${activity.localClassName})")
            activityStack.remove(activity)
        }
        printStackLog()
    }

    /**
     * 结束指定地址的Activity
     *
     * @param arouterPath 地址
     */
    fun finishActivity(arouterPath: String) {
        val activity = getActivity(arouterPath)
        activity?.let {
            it.finish()
            LogUtil.d(LOG_TAG, "finishActivity(${activity.localClassName}) arouterPath=$arouterPath")
            activityStack.remove(activity)
            // Unlike the class overload, nothing is logged when no activity matches.
            printStackLog()
        }
    }

    /**
     * 结束之外其他所有的Activity
     *
     * @param arouterPath 搜索匹配地址
     */
    fun finishAllActivityWithout(arouterPath: String) {
        activityStack.forEach {
            if (!matchArouterPath(
                    it,
                    arouterPath
                )
            ) {
                it.finish()
                LogUtil.d("ActivityStackManager", "finishAllActivityWithout(${it.localClassName}) arouterPath=$arouterPath")
            }
        }
        // Removal happens after the loop because removing inside forEach would make the Stack's
        // fail-fast iterator throw ConcurrentModificationException.
        activityStack.removeAll { !matchArouterPath(it, arouterPath) }
        printStackLog()
    }
    /**
     * 结束所有的Activity
     */
    fun finishAllActivity() {
        activityStack.iterator().forEach {
            it.finish()
            LogUtil.d(LOG_TAG, "finishAllActivity(${it.localClassName})")
        }
        // Every entry is finished first, and then the stack is emptied in one step.
        activityStack.clear()
        printStackLog()
    }

    /**
     * 获取指定地址的Activity
     *
     * @param arouterPath 地址
     */
    fun getActivity(arouterPath: String): AppCompatActivity? {
        // Returns the oldest matching activity, or null if none matches.
        return activityStack.firstOrNull {
            matchArouterPath(
                it,
                arouterPath
            )
        }
    }

    fun existActivity(arouterPath: String): Boolean {
        return activityStack.firstOrNull {
            matchArouterPath(
                it,
                arouterPath
            )
        } != null
    }

    private fun printStackLog() {
        val topStackInfo = StringBuilder()
        activityStack.iterator().forEach {
            topStackInfo.append("${it.javaClass.simpleName}  ")
        }
        LogUtil.d(LOG_TAG, "stack size =${activityStack.size} $topStackInfo})")
    }

    private fun matchArouterPath(activity: AppCompatActivity, arouterPath: String): Boolean {
        // Keeps only the text after the last '/', so "/main/HomeActivity" becomes "HomeActivity",
        // which matches as a substring of "class com.x.HomeActivity" and also of any longer class
        // name containing it. A path with no '/' is used whole, since -1 + 1 gives an empty range.
        return activity.javaClass.toString().contains(arouterPath.replaceRange(0, arouterPath.lastIndexOf("/") + 1, ""))
    }
}
