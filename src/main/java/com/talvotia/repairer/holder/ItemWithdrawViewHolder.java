/*
 * Binds a withdrawal row: writes account name, creation time, status text and amount, and hands
 * taps on the whole row to the adapter's listener with the position as tag.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ItemWithdraw;

import java.util.List;

public class ItemWithdrawViewHolder extends BaseViewHolder<ItemWithdraw> {


    public ItemWithdrawViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemWithdraw itemWithdraw, int position, CommonAdapter adapter, List<Integer> payloads) {

        View rootView = getView(R.id.root_view);

        TextView account = (TextView) getView(R.id.account);
        TextView time = (TextView) getView(R.id.time);
        TextView status = (TextView) getView(R.id.status);
        TextView money = (TextView) getView(R.id.money);

        account.setText(itemWithdraw.getAccountName());
        time.setText(itemWithdraw.getCreateTime());
        // Status arrives as ready-made text from the model; this holder does no status mapping of
        // its own.
        status.setText(itemWithdraw.getWithdrawStatus());
        money.setText(itemWithdraw.getWithdrawMoney());

        rootView.setTag(position);
        rootView.setOnClickListener(adapter.getOnClickListener());
    }
}
