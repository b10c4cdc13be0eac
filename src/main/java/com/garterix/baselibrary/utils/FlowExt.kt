/*
 * Runs a once-per-second countdown in scope and returns its Job. onStart fires before the first
 * value, onTick receives each value, and onFinish runs when the flow ends or the Job is cancelled.
 */
package com.garterix.baselibrary.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * @param onStart -- 开始
 * @param onFinish -- 结束
 */
fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
): Job {
    return flow {
        // Emits total + 1 values: total 3 sends 3, 2, 1, 0, with a final one-second wait after 0
        // before onFinish.
        for (i in total downTo 0) {
            emit(i)
            delay(1000)
        }
    }.flowOn(Dispatchers.Main)
      .onStart {
          onStart?.invoke()
      }
      .onCompletion {
          onFinish?.invoke()
      }
      .onEach {
          onTick(it)
      }
      .launchIn(scope)
}
