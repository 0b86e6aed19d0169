package io.legado.app.easyhttp

import androidx.lifecycle.LifecycleOwner
import app.api.ApiEndpoints
import callback.HttpCallback
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi

/**
 * The reader's requests.
 */
object ReadRequestModule {

    /** Claims the unlock coins a reward ad earns; the answer is the user's new unlock-coin count. */
    @JvmStatic
    fun unlockCoin(owner: LifecycleOwner, userId: Long, callback: HttpCallback<HttpData<String?>>) {
        HttpApi.post(owner)
            .api(ApiEndpoints.URL_UNLOCK_COIN)
            .param("userId", userId)
            .request(callback)
    }
}
