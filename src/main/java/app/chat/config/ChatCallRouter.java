/*
 * Routed provider at "/chat/login_call" that RouterDispatcher reaches through "call" actions;
 * handCall maps the integer chatCallType in params to a voice-room operation. Type 3 re-logs into
 * the voice room with a fresh signature, 4 logs out, 5 dismisses a room by id, 6 exits or destroys
 * the current room through VoiceLiveService, and 7 asks the server to dismiss the user's own chat.
 * Shared state comes from the RoomInfoManger and UserSession singletons. Re-login runs as a chain
 * in which each step starts from the previous step's callback: fetchUserSign, startRelogin,
 * reLoginRoom (logout), loginRoom, applyRoomProfile.
 */
package app.chat.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.lib.router.inter.IRouterCall;
import com.zenvalor.module.chat.bean.SignBean;
import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.basic.VoiceLiveService;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomCallback;

import java.util.Objects;

import okhttp3.Call;

import callback.HttpCallback;

import app.user.AppActivityHolder;
import app.user.UserSession;

import app.router.util.RouterCallFlags;

import event.MessageEvent;

import event.ChatEventSender;

@Route(path = "/chat/login_call")
public class ChatCallRouter implements IRouterCall {
    @Override
    public Boolean isReady() {
        // Ready only when a main-seat user id has been recorded, meaning it is neither null nor
        // empty.
        return !TextUtils.isEmpty(RoomInfoManger.getInstance().mMainSeatUserId);
    }

    @Override
    public Boolean isListeningBook() {
        // Delegates to RouterCallFlags, whose shown implementation returns false.
        return RouterCallFlags.isInterceptedCall(this);
    }

    @Override 
    public void init(Context context) {
    }
    
    public final void onRouteUrl(Context context, String url) {
    }
    
    @Override 
    public void handCall(Context context, String path, JsonObject params) {
        try {
            // The default of 1 matches no branch, so params without the key do nothing. For
            // example, {"chatCallType":5,"roomId":"123"} goes to dismissChatRoom. A non-numeric
            // value makes getAsInt throw, and that is caught below.
            int chatCallType = 1;
            if (params != null && params.has("chatCallType")) {
                chatCallType = params.get("chatCallType").getAsInt();
            }
            if (chatCallType == 3) {
                // 登录语音房间
                if (UserSession.getInstance().isNotLoggedIn()) {
                    // The signature request needs the user id, so logged-out users are skipped.
                    return;
                }
                this.fetchUserSign(context); // 获取用户签名
            } else if (chatCallType == 4) {
                // 处理用户退出登录
                this.logoutRoom(context);
            } else if (chatCallType == 5) {
                // 解散语音房间
                this.dismissChatRoom(params);
            } else if (chatCallType == 6) {
                // 处理退出语音房间
                this.exitVoiceRoom();
            } else if (chatCallType == 7) {
                // 处理解散用户语音房间
                this.dismissUserChat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void exitVoiceRoom() {
        try {
            if (!TextUtils.isEmpty(RoomInfoManger.getInstance().mMainSeatUserId)) {
                Intent chatListRoomIntent = new Intent(AppActivityHolder.getInstance().getTopActivity(), VoiceLiveService.class);
                // Compares the main-seat id with the current user id as strings. For user 42 and
                // mMainSeatUserId "42", the owner destroys the room; anyone else only exits it.
                if (RoomInfoManger.getInstance().mMainSeatUserId.equals("" + UserSession.getInstance().getUserInfoId())) {
                    chatListRoomIntent.setAction("com.tencent.liteav.basic.action_destroy_room");
                } else {
                    chatListRoomIntent.setAction("com.tencent.liteav.basic.action_exit_room");
                }
                
                // From API 26 on, starting a service while the app may be in the background
                // requires startForegroundService.
                if (Build.VERSION.SDK_INT >= 26) {
                    Activity activity = AppActivityHolder.getInstance().getTopActivity();
                    // Throws NullPointerException when there is no top activity; the catch below
                    // then swallows it and no service starts.
                    Objects.requireNonNull(activity);
                    activity.startForegroundService(chatListRoomIntent);
                } else {
                    Activity activity2 = AppActivityHolder.getInstance().getTopActivity();
                    Objects.requireNonNull(activity2);
                    activity2.startService(chatListRoomIntent);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    
    public final void logoutRoom(Context context) {
        // Passes the application context, so the shared room instance gets a context that lives as
        // long as the app rather than the caller's.
        TRTCVoiceRoom.sharedInstance(context.getApplicationContext()).logout(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override 
            public void onCallback(int i, String str) {
                new StringBuilder().append("onCallback: ").append(i).append("").append(str);
            }
        });
    }

    public void dismissUserChat() {
        if (UserSession.getInstance().isNotLoggedIn()) {
            return;
        }
        // Sends the current user id as "ownerId"; the success and failure results are ignored.
        HttpApi.with(ApplicationLifecycle.getInstance()).api(ChatApiPaths.CIRCLE_DISMISS_USER_CHAT).param("ownerId", UserSession.getInstance().getUserInfoId()).request(new HttpCallback<Void>() {
            @Override
            public void onSucceed(Void httpData) {
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onEnd(Call call) {
                call.cancel();
            }
        });
    }

    /**
     * Sets the profile only when the login result code is 0. The display name falls back to the
     * account user name when the nickname is empty, and the head image comes from the user
     * details.
     */
    public static void applyRoomProfile(TRTCVoiceRoom tRTCVoiceRoom, int i, String str) {
        if (i == 0) {
            tRTCVoiceRoom.setSelfProfile(TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserDetailsVo().getNickName()) ? UserSession.getInstance().getUserInfo().getUserInfoVo().getUserName() : UserSession.getInstance().getUserInfo().getUserDetailsVo().getNickName(), UserSession.getInstance().getUserDetailsVo().getHead(), null);
        }
    }

    public final void dismissChatRoom(JsonObject jsonObject) {
        try {
            // Without a "roomId" no request is made.
            if (jsonObject != null && jsonObject.has("roomId")) {
                String asString = jsonObject.get("roomId").getAsString();
                HttpApi.with(ApplicationLifecycle.getInstance()).api(ChatApiPaths.CHAT_DISMISS).param("chatId", asString).request(new HttpCallback<HttpData<Void>>() {
                    @Override
                    public void onSucceed(HttpData<Void> voidHttpData) {
                        // Only a successful dismissal posts event code 38 through ChatEventSender.
                        ChatEventSender.getInstance().post(MessageEvent.create(38));
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs the interface's default onEnd before cancelling the call.
                        HttpCallback.super.onEnd(call);
                        call.cancel();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchUserSign(final Context context) {
        HttpApi.with(ApplicationLifecycle.getInstance()).api(ChatApiPaths.USER_SIGN).param("type", 1).param("userId", UserSession.getInstance().getUserInfoId()).request(new HttpCallback<HttpData<SignBean>>() {
            @Override
            public void onSucceed(HttpData<SignBean> httpData) {
                // Only a non-null, successful response triggers the re-login; failures end the
                // chain silently.
                if (httpData != null && httpData.isSuccess()) {
                    startRelogin(ChatCallRouter.this, context, httpData.getData());
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onEnd(Call call) {
                call.cancel();
            }
        });
    }

    public static void loginRoom(TRTCVoiceRoom tRTCVoiceRoom, SignBean authSig, String userId, int i, String str) {
        // Logs in with the appId and sign from the server. The logout callback's code and message
        // are ignored, so login proceeds whatever logout returned.
        tRTCVoiceRoom.login(authSig.appId, userId, authSig.sign, (i2, str2) -> applyRoomProfile(tRTCVoiceRoom, i2, str2));
    }
    
    public final void reLoginRoom(final Context context, final SignBean authSig) {
        // Concatenating with "" turns the numeric user id into the string the room SDK expects.
        final String userId = "" + UserSession.getInstance().getUserInfoId();
        final TRTCVoiceRoom tRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(context.getApplicationContext());
        // Login is issued inside the logout callback so that it starts only after logout has
        // completed.
        tRTCVoiceRoom.logout((i, str) -> loginRoom(tRTCVoiceRoom, authSig, userId, i, str));
    }

    /**
     * Static bridge that lets the anonymous HTTP callback in fetchUserSign reach reLoginRoom.
     */
    public static void startRelogin(ChatCallRouter chatCallRouter, Context context, SignBean authSig) {
        chatCallRouter.reLoginRoom(context, authSig);
    }
}
