/*
 * Runs the final account deletion in two calls. sendCode asks the server to send a write-off code,
 * and confirm posts the typed code as verifyCode. On a zero result code the session token is
 * emptied, the user info set to null, a MessageEvent with 10 posted on the default EventBus and
 * the host activity finished; any other code only shows the server's message. A failure of either
 * call shows the exception message.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiEndpoints;
import app.user.UserSession;
import callback.HttpCallback;
import event.MessageEvent;
import toast.ToastUtils;

/**
 * The last step of deleting the account: a write-off code sent to the account's number confirms
 * it; the session is then dropped as signing out drops it.
 */
public final class UnregisPhoneFragment extends Fragment {

    private EditText codeInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unregis_phone_fragment, container, false);
        // The number shown is read from the current session, so this screen needs a signed-in user
        // whose user info is present.
        String mobile = UserSession.getInstance().getUserInfoVo().getMobile();
        ((TextView) view.findViewById(R.id.tv_unregist_phone)).setText(getString(R.string.unregist_code_to, mobile));
        codeInput = view.findViewById(R.id.et_unregist_code);
        view.findViewById(R.id.btn_unregist_code).setOnClickListener(v -> sendCode());
        view.findViewById(R.id.btn_unregist_confirm).setOnClickListener(v -> confirm());
        return view;
    }

    private void sendCode() {
        HttpApi.with(this).post(ApiEndpoints.USER_LOGOFF_CODE_API).request(new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> data) {
                // A zero code shows the code-sent hint, and any other code shows the server's own
                // message.
                ToastUtils.show(data.getCode() == 0 ? getString(R.string.common_code_send_hint) : data.getMsg());
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void confirm() {
        // The code is sent as typed with no local check, so an empty field still reaches the
        // server.
        HttpApi.with(this).post(ApiEndpoints.USER_LOGOFF_API)
                .param("verifyCode", codeInput.getText().toString())
                .request(new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        if (data.getCode() != 0) {
                            ToastUtils.show(data.getMsg());
                            return;
                        }
                        // The token and user info are cleared before the event goes out, so
                        // listeners of event 10 see a signed-out session.
                        UserSession.getInstance().setLoginToken("");
                        UserSession.getInstance().setUserInfo(null);
                        EventBus.getDefault().post(new MessageEvent(10));
                        ToastUtils.show(getString(R.string.unregist_done));
                        // Finishes the host activity last, after the toast is queued.
                        requireActivity().finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
