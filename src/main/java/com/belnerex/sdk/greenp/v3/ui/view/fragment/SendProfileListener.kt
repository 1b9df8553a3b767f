/*
 * Sends the age and gender confirmed in the profile dialog to the server. The request parameter
 * has setRequired applied with the identity before a new repository sends it. The result goes to a
 * SendProfileResultListener, which hides the view and runs onComplete on success.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.view.View
import callback.NoArgCallback
import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.EtcInfoRegistParam
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.repository.GreenpProfileRepository
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener

internal class SendProfileListener(
        private val identity: Identity,
        private val view: View,
        private val onComplete: NoArgCallback
) : DialogActionListener {
    override fun onConfirm(age: String, gender: String) {
        val etcInfoRegistParam = EtcInfoRegistParam(age = age, gender = gender)
                .apply { setRequired(identity) }
        GreenpProfileRepository(ApiClient.greenpService)
                .sendProfile(etcInfoRegistParam, SendProfileResultListener(view, onComplete))
    }
}
