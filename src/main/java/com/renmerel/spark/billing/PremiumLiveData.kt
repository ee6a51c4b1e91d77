/*
 * Holds one process-wide nullable Boolean LiveData; get and getInstance both return the same
 * instance, created lazily.
 */
package com.renmerel.spark.billing

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

class PremiumLiveData private constructor() : MutableLiveData<Boolean?>() {

    companion object {
        private var mInstance: PremiumLiveData? = null

        @MainThread
        @JvmStatic
        fun get(): PremiumLiveData {
            return getInstance()
        }

        @MainThread
        fun getInstance(): PremiumLiveData {
            // The instance is created on the first call only, and every later call returns the
            // stored one.
            if (mInstance == null) {
                mInstance = PremiumLiveData()
            }
            return mInstance!!
        }
    }
}
