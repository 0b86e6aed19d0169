/*
 * Hosts a single exchange fragment chosen by a model type passed at launch. start packs the model
 * type, gold and desc strings into the intent. initView reads them back, falling back to
 * MODEL_TYPE_1 when no type was passed, builds an ExchangeVipFragment from gold and desc, and
 * places it in R.id.container. initData does nothing.
 */
package com.zenvalor.read.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.read.ui.fragment.ExchangeVipFragment;

public class Activity_ExchangeGold extends AppActivity {
    public static final int MODEL_TYPE_1 = 1;
    public static final int MODEL_TYPE_2 = 2;
    public static final int MODEL_TYPE_3 = 3;
    public static final String MODEL_TYPE = "model_type";
    /**
     * A requestCode of -1 means no result is wanted, so the screen is started plainly; any other
     * value starts it for a result that comes back to the caller's onActivityResult.
     */
    public static void start(Activity activity, int modelType,int requestCode,String gold,String desc) {
        Intent intent = new Intent(activity, Activity_ExchangeGold.class);
        intent.putExtra(MODEL_TYPE, modelType);
        intent.putExtra(GOLD,gold);
        intent.putExtra(DESC,desc);
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_view;
    }
    public static final String GOLD = "gold";
    public static final String DESC = "desc";
    @Override
    public void initView() {
        int modelType = getIntent().getIntExtra(MODEL_TYPE, MODEL_TYPE_1);
        String gold = getIntent().getStringExtra(GOLD);
        String desc = getIntent().getStringExtra(DESC);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fts = null;
        // Each of the three model types builds the same ExchangeVipFragment from the gold and desc
        // extras.
        switch (modelType){
            case MODEL_TYPE_1:
                fts = ExchangeVipFragment.newInstance(gold,desc);
                break;
            case MODEL_TYPE_2:
                fts = ExchangeVipFragment.newInstance(gold,desc);
                break;
            case MODEL_TYPE_3:
                fts = ExchangeVipFragment.newInstance(gold,desc);
                break;
        }
        transaction.replace(R.id.container,fts);
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // accepting that the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
    }

}
