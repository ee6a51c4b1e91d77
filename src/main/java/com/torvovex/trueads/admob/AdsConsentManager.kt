/*
 * Wraps the UMP consent SDK in a process-wide singleton. gatherConsent requests a consent info
 * update. On success, the companion helper loads and shows the consent form only if the SDK
 * requires one. On failure, it passes on the request error. The listener receives
 * consentGatheringComplete in both cases, while the status properties read the shared
 * ConsentInformation live.
 */
package com.torvovex.trueads.admob

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import timber.log.Timber

class AdsConsentManager private constructor(context: Context) {
    /**
     * Used only to build default debug settings, and it holds the context from the first
     * getInstance call.
     */
    var context: Context = context
    private val consentInformation: ConsentInformation

    init {
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
    }

    fun gatherConsent(
        activity: Activity,
        consentDebugSettings: ConsentDebugSettings? = null,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        // Without caller debug settings, a default built from the stored context is used.
        val settings = consentDebugSettings ?: ConsentDebugSettings.Builder(context).build()
        val params = ConsentRequestParameters.Builder().setConsentDebugSettings(settings).build()
        consentInformation.requestConsentInfoUpdate(activity, params,
            {
                loadAndShowConsentForm(activity, this@AdsConsentManager, onConsentGatheringCompleteListener)
            },
            { requestConsentError ->
                onConsentInfoUpdateFailed(onConsentGatheringCompleteListener, requestConsentError)
            })
        // This runs right after the update is requested and before its callbacks, so it may log
        // the earlier state.
        Timber.e("gatherConsent isPrivacyOptionsRequired $isPrivacyOptionsRequired consentStatus ${consentInformation.consentStatus}")
    }

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isConsentUnknown: Boolean
        get() = consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    fun reset() {
        Timber.e("resetConsent isPrivacyOptionsRequired  $isPrivacyOptionsRequired")
        // When privacy options are not required, reset does nothing.
        if (isPrivacyOptionsRequired) {
            consentInformation.reset()
        }
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    companion object {
        /**
         * It is read outside the lock, so the write made under synchronized must be visible to
         * other threads.
         */
        @Volatile
        private var instance: AdsConsentManager? = null
        fun getInstance(context: Context): AdsConsentManager {
            return instance ?: synchronized(this) {
                // The second check stops two racing first calls from creating two instances, and
                // later context arguments are ignored.
                instance ?: AdsConsentManager(context).also { instance = it }
            }
        }

        /**
         * The manager is passed explicitly because companion code has no instance, and it can
         * still read the private consentInformation.
         */
        private fun loadAndShowConsentForm(
            activity: Activity,
            adsConsentManager: AdsConsentManager,
            onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
        ) {
            Timber.e("gatherConsent loadAndShowConsentFormIfRequired ")
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity
            ) { formError ->
                Timber.e("requestConsentInfoUpdate success consentStatus ${adsConsentManager.consentInformation.consentStatus} isPrivacyOptionsRequired ${adsConsentManager.isPrivacyOptionsRequired} formError ${formError?.errorCode}")
                // A null formError means the form step finished without error, shown or not.
                onConsentGatheringCompleteListener.consentGatheringComplete(formError)
            }
        }

        private fun onConsentInfoUpdateFailed(
            onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener,
            requestConsentError: FormError?
        ) {
            Timber.e("requestConsentInfoUpdate  failed ${requestConsentError?.message}")

            // Failures share the success callback, so listeners can tell them apart only by a
            // non-null error.
            onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
        }
    }
}
