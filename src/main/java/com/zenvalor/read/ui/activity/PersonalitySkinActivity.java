/*
 * Lists skins from the server and lets the user switch to one. initView attaches a SkinAdapter and
 * a click listener, and initData calls loadSkins. A click on a skin not in use calls useSkin,
 * which on success reloads the whole list so the in-use marks come from the server again.
 */
package com.zenvalor.read.ui.activity;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.read.bean.Ordinary;

import java.util.List;

import app.api.ApiEndpoints;
import callback.HttpCallback;

/**
 * 个性换肤：皮肤列表（config/getBubble），点选后用 config/setBubble 换上。会员皮肤由服务端校验。
 */
public class PersonalitySkinActivity extends AppActivity {

    public RecyclerView recyclerView;
    public SkinAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.personality_skin_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_skin);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SkinAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Ordinary skin = adapter.getItem(position);
            // A skin whose isUse is 1 is already in use, so clicking it sends nothing.
            if (skin.isUse() != 1) useSkin(skin);
        });
    }

    @Override
    public void initData() {
        loadSkins();
    }

    public void loadSkins() {
        HttpApi.get(this).api(ApiEndpoints.CONFIG_SKIN)
                .request(new HttpCallback<HttpData<List<Ordinary>>>() {
                    @Override
                    public void onSucceed(HttpData<List<Ordinary>> data) {
                        // Only a successful answer replaces the list; a failure leaves the rows
                        // already shown.
                        if (data != null && data.isSuccess()) {
                            adapter.setList(data.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    public void useSkin(Ordinary skin) {
        // Sends the chosen skin's id. The result is not applied locally; it is read back through
        // loadSkins.
        HttpApi.post(this).api(ApiEndpoints.PREVIEW_MEMBERS)
                .param("id", skin.getId())
                .request(new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        if (data == null) return;
                        if (data.isSuccess()) {
                            loadSkins();
                        } else {
                            // A rejected choice shows the server's message as a toast and leaves
                            // the list unchanged.
                            showToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Binds one skin row: the icon, the name, a member badge, and a use button styled by whether
     * the skin is in use.
     */
    public static final class SkinAdapter extends BaseQuickAdapter<Ordinary, BaseViewHolder> {

        public SkinAdapter() {
            super(R.layout.personality_skin_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Ordinary item) {
            ImageLoader.getInstance().loadImage(holder.getView(R.id.iv_skin_icon), item.getIcon());
            holder.setText(R.id.tv_skin_name, item.getName());
            // The badge is hidden unless isVip is exactly 1.
            holder.setGone(R.id.tv_skin_vip, item.isVip() != 1);
            // An isUse of 1 gives the in-use label, with color_999999 text on a color_FFFFFF
            // background. Any other value gives the use label, with color_FFFFFF text on
            // color_333333.
            boolean inUse = item.isUse() == 1;
            TextView useView = holder.getView(R.id.tv_skin_use);
            useView.setText(inUse ? R.string.mine_skin_in_use : R.string.mine_skin_use);
            useView.setTextColor(ContextCompat.getColor(getContext(), inUse ? R.color.color_999999 : R.color.color_FFFFFF));
            useView.setBackgroundColor(ContextCompat.getColor(getContext(), inUse ? R.color.color_FFFFFF : R.color.color_333333));
        }
    }
}
