/*
 * Keeps the follow list and an empty flag as LiveData for a screen. On creation it loads one
 * preview list. startPreviews then subscribes to the use case's preview flow, so each later list
 * replaces it. The subscription hangs off a fresh Job, which stopPreviews, a restart and onCleared
 * each cancel.
 */
package com.pelrorex.insider.ui.strip

import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.domain.follow.FollowUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.util.SpacingDecoration
import app.util.ViewUtils

class FollowViewModel() : ViewModel() {
    companion object {
        /**
         * The instance is scoped to the activity, so fragments of one activity share the same
         * FollowViewModel.
         */
        fun obtain(fragmentActivity: FragmentActivity): FollowViewModel {
            return ViewModelProvider(fragmentActivity, object : ViewModelProvider.NewInstanceFactory() {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Falls back to the no-argument constructor when the lookup fails
                    return try {
                        modelClass.getConstructor(FollowViewModel::class.java).newInstance()
                    } catch (e: NoSuchMethodException) {
                        FollowViewModel()
                    } as T
                }
            }).get(FollowViewModel::class.java)
        }
    }

    val paging = SpacingDecoration(ViewUtils.dpToPx(15))

    private val repository = FollowUseCase()

    private val emptyFlag = MutableLiveData<Boolean>(false)
    val emptyFlagData: LiveData<Boolean>
        get() = emptyFlag

    /**
     * Stays null until the first list arrives.
     */
    private val follows = MutableLiveData<List<Any>?>(null)
    val followsData: LiveData<List<Any>?>
        get() = follows

    var savedState: Parcelable? = null

    private var previewJob: Job? = null

    /**
     * Runs once per instance, so a configuration change keeps the loaded list instead of fetching
     * again.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            val list = repository.followPreview()
            emptyFlag.value = list.isEmpty()
            follows.value = list
        }
    }

    fun startPreviews() {
        restartPreviews()
    }

    fun stopPreviews() {
        cancelPreviews()
    }

    // The flow is collected in a scope bound to [job], so cancelling the job stops it
    private fun followPreviewFlow(job: Job) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.followPreviewFlow()
                .flowOn(Dispatchers.IO)
                .onEach {
                    emptyFlag.value = it.isEmpty()
                    follows.value = it
                }
                .flowOn(Dispatchers.Main)
                .catch { it.printStackTrace() }
                .launchIn(CoroutineScope(Dispatchers.IO + job))
        }
    }

    /**
     * Cancelling first keeps at most one subscription alive when startPreviews is called twice.
     */
    private fun restartPreviews() {
        cancelPreviews()
        previewJob = Job()
        followPreviewFlow(previewJob!!)
    }

    private fun cancelPreviews() {
        previewJob?.cancel()
        previewJob = null
    }

    override fun onCleared() {
        super.onCleared()
        // The flow collects in its own scope bound to previewJob rather than viewModelScope, so
        // only this cancel stops it.
        cancelPreviews()
    }
}
