/*
 * Binds an order row: fills user name, address, phone, status text and time, then picks which
 * action buttons to show from the numeric status. Status 0 offers accept and refuse, 1 offers the
 * go-shop button, 12 offers finish, and every other value shows none. All four buttons and the row
 * itself are tagged with the position and use the adapter's listener, visible or not.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ItemOrder;

import java.util.List;

public class ItemOrderViewHolder extends BaseViewHolder<ItemOrder> {


    public ItemOrderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemOrder order, int position, CommonAdapter adapter, List<Integer> payloads) {

        View rootView = getView(R.id.root_view);
        TextView userName = (TextView) getView(R.id.user_name);
        TextView userAddress = (TextView) getView(R.id.user_address);
        TextView userPhone = (TextView) getView(R.id.user_phone);
        TextView orderStatus = (TextView) getView(R.id.order_status);
        TextView orderTime = (TextView) getView(R.id.order_time);
        TextView refuseBtn = (TextView) getView(R.id.refuse_btn);
        TextView acceptBtn = (TextView) getView(R.id.accept_btn);
        TextView goShopBtn = (TextView) getView(R.id.go_shop_btn);
        TextView finishBtn = (TextView) getView(R.id.finish_btn);

        userName.setText(order.getUserName());
        userAddress.setText(order.getUserAddress());
        userPhone.setText(order.getUserMobile());
        orderStatus.setText(order.getOrderStatus());
        orderTime.setText(order.getOrderTime());

        // Each case sets all four buttons, because a recycled row would otherwise keep buttons
        // from the order it showed before; a status of 5 falls to default and hides all four.
        switch (order.getOrderStatusInt()) {

            case 0:
                acceptBtn.setVisibility(View.VISIBLE);
                refuseBtn.setVisibility(View.VISIBLE);
                goShopBtn.setVisibility(View.GONE);
                finishBtn.setVisibility(View.GONE);

                break;
            case 1:
                acceptBtn.setVisibility(View.GONE);
                refuseBtn.setVisibility(View.GONE);
                goShopBtn.setVisibility(View.VISIBLE);
                finishBtn.setVisibility(View.GONE);
                break;
            case 12:
                acceptBtn.setVisibility(View.GONE);
                refuseBtn.setVisibility(View.GONE);
                goShopBtn.setVisibility(View.GONE);
                finishBtn.setVisibility(View.VISIBLE);
                break;
            default:
                acceptBtn.setVisibility(View.GONE);
                refuseBtn.setVisibility(View.GONE);
                goShopBtn.setVisibility(View.GONE);
                finishBtn.setVisibility(View.GONE);
                break;

        }


        // Hidden buttons still get a tag and listener; GONE views take no taps, so this only
        // matters once a later bind shows them.
        refuseBtn.setTag(position);
        refuseBtn.setOnClickListener(adapter.getOnClickListener());
        acceptBtn.setTag(position);
        acceptBtn.setOnClickListener(adapter.getOnClickListener());

        goShopBtn.setTag(position);
        goShopBtn.setOnClickListener(adapter.getOnClickListener());
        finishBtn.setTag(position);
        finishBtn.setOnClickListener(adapter.getOnClickListener());
        // The row tag lets the listener map a tap anywhere on the row to the order at that
        // position.
        rootView.setTag(position);
        rootView.setOnClickListener(adapter.getOnClickListener());
    }
}
