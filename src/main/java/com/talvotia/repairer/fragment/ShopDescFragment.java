package com.talvotia.repairer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseFragment;
import com.talvotia.repairer.event.StoreInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The "商家" tab of the shop: the store's phone, address and hours, as ShopActivity posts them in
 * a sticky StoreInfoEvent once getStoreInfo returns, so it gets the event whether the reply comes
 * before or after it registers; the values are shown as soon as the view is there.
 */
public class ShopDescFragment extends BaseFragment {

    private StoreInfoEvent storeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true)
    public void onStoreInfoEvent(StoreInfoEvent event) {
        storeInfo = event;
        showStoreInfo();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_shop_desc;
    }

    @Override
    protected void init() {
        showStoreInfo();
    }

    private void showStoreInfo() {
        View root = getView();
        if (root == null || storeInfo == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.phone_text)).setText(storeInfo.getPhone());
        ((TextView) root.findViewById(R.id.address_text)).setText(storeInfo.getAddress());
        ((TextView) root.findViewById(R.id.banking_hours_text)).setText(storeInfo.getBankingHours());
        ((TextView) root.findViewById(R.id.xiuge_hours_text)).setText(storeInfo.getXiugeHours());
    }
}
