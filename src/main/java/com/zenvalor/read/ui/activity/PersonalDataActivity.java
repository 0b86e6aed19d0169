/*
 * Shows and edits the signed-in user's avatar, nickname and signature. initData fills the views
 * from the session's user details, and clicks open either the avatar page or an input dialog. The
 * dialogs' confirm callbacks go through save, which posts one field to updateUserDetails. On
 * success, both save and the avatar result update the view and the cached session details, then
 * post MessageEvent(0) on the default EventBus.
 */
package com.zenvalor.read.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvalor.base.info.UserInfo;
import com.zenvalor.base.widget.HeadCircleImageView;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;

import org.greenrobot.eventbus.EventBus;

import app.callback.PersonalDataDialogListener;
import app.callback.PersonalDataInputListener;
import app.dialog.InputDialogs;
import app.user.UserSession;
import callback.HttpCallback;
import event.MessageEvent;
import toast.ToastUtils;

/**
 * The signed-in user's personal data, opened from their own user page: avatar (picked on the
 * avatar page), nickname and signature, each saved through the user-details endpoint.
 */
public final class PersonalDataActivity extends AppActivity {

    private HeadCircleImageView headImage;
    private TextView nicknameText;
    private TextView signatureText;

    @Override
    public int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    public void initView() {
        headImage = findViewById(R.id.personal_head);
        nicknameText = findViewById(R.id.personal_nickname);
        signatureText = findViewById(R.id.personal_signature);
        // Clicks on the three rows are handled in onClick.
        setOnClickListener(R.id.personal_head_row, R.id.personal_nickname_row, R.id.personal_signature_row);
    }

    @Override
    public void initData() {
        UserInfo info = UserSession.getInstance().getUserInfo();
        // Without a session user or their details, the views stay as laid out.
        if (info == null || info.getUserDetailsVo() == null) {
            return;
        }
        UserInfo.UserDetailsVoBean details = info.getUserDetailsVo();
        headImage.setHeadUrl(details.getHead());
        nicknameText.setText(details.getNickName());
        // An empty signature shows the mine_no_personal_signature text in its place.
        signatureText.setText(TextUtils.isEmpty(details.getDescribe()) ? getString(R.string.mine_no_personal_signature) : details.getDescribe());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.personal_head_row) {
            // The avatar page is opened by its class: DefaultNewWebActivity keeps the route path
            // the two share.
            startForResultOfClass(HeadPortraitPersonalizationActivity.class, this::onHeadPicked);
        } else if (id == R.id.personal_nickname_row) {
            // The nickname dialog starts from the nickname currently shown.
            new InputDialogs.InputDialog2(this)
                    .setTitle(getString(R.string.people_nickname))
                    .setInputMessage(nicknameText.getText())
                    .setInputListener(new PersonalDataDialogListener(this))
                    .show();
        } else if (id == R.id.personal_signature_row) {
            // The signature dialog shows the no-signature text as its hint rather than the current
            // signature.
            new InputDialogs.InputDialog2(this)
                    .setTitle(getString(R.string.people_signature))
                    .setInputHintRes(R.string.mine_no_personal_signature)
                    .setInputListener(new PersonalDataInputListener(this))
                    .show();
        }
    }

    /** The avatar page saved a new avatar and returns it as headUrl. */
    private void onHeadPicked(int resultCode, Intent data) {
        // A cancelled result or a missing intent leaves the avatar as it is.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String head = data.getStringExtra("headUrl");
        headImage.setHeadUrl(head);
        UserInfo info = UserSession.getInstance().getUserInfo();
        if (info != null && info.getUserDetailsVo() != null) {
            // Keeps the cached session details in step with the new avatar, as save does for the
            // other fields.
            info.getUserDetailsVo().setHead(head);
        }
        EventBus.getDefault().post(new MessageEvent(0));
    }

    /** The nickname dialog's confirm: an empty nickname is refused, any other is saved. */
    public static void onInputConfirm(PersonalDataActivity activity, BaseDialog dialog, String content) {
        // The text is trimmed before the check, so a nickname of only spaces counts as empty and
        // shows the toast. Null content is handled the same way.
        if (TextUtils.isEmpty(content == null ? null : content.trim())) {
            ToastUtils.show(R.string.people_nickname_empty);
            return;
        }
        // Saves the trimmed text, so "  abc " is stored as "abc".
        activity.save("nickName", content.trim());
    }

    /** The signature dialog's confirm: the text is saved as it is. */
    public static void onEditConfirm(PersonalDataActivity activity, BaseDialog dialog, String content) {
        // Unlike the nickname, the signature is neither trimmed nor checked. An empty one is sent
        // and, on success, shown as the placeholder.
        activity.save("describe", content);
    }

    /**
     * Sends the user's details id together with the one field named by field. The callback uses
     * that name to choose which view and which session value to update.
     */
    private void save(String field, String value) {
        HttpApi.with(this).api("userDetailsInfo/UserDetails/updateUserDetails")
                .param("userDetailsId", UserSession.getInstance().getUserId())
                .param(field, value)
                .request(new HttpCallback<HttpData<Void>>() {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // Any code other than 0 counts as failure and changes nothing locally.
                        if (result == null || result.getCode() != 0) {
                            ToastUtils.show(R.string.str_update_info_fail);
                            return;
                        }
                        UserInfo info = UserSession.getInstance().getUserInfo();
                        UserInfo.UserDetailsVoBean details = info == null ? null : info.getUserDetailsVo();
                        // Any field other than nickName is treated as the signature.
                        if ("nickName".equals(field)) {
                            nicknameText.setText(value);
                            if (details != null) {
                                details.setNickName(value);
                            }
                        } else {
                            signatureText.setText(TextUtils.isEmpty(value) ? getString(R.string.mine_no_personal_signature) : value);
                            if (details != null) {
                                details.setDescribe(value);
                            }
                        }
                        EventBus.getDefault().post(new MessageEvent(0));
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request shows the same toast as a rejected one.
                        ToastUtils.show(R.string.str_update_info_fail);
                    }
                });
    }
}
