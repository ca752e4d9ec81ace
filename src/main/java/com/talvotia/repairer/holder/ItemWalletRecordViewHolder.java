/*
 * Binds a wallet record row by writing its content, money and time values into three text views.
 * It sets no tag or click listener, so this holder does not route taps on these rows to the
 * adapter's listener.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ItemWalletRecord;

import java.util.List;

public class ItemWalletRecordViewHolder extends BaseViewHolder<ItemWalletRecord> {


    public ItemWalletRecordViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemWalletRecord itemWalletRecord, int position, CommonAdapter adapter, List<Integer> payloads) {

        View rootView = getView(R.id.root_view);
        TextView content = (TextView) getView(R.id.content);
        TextView money = (TextView) getView(R.id.money);

        TextView time = (TextView) getView(R.id.time);
        time.setText(itemWalletRecord.getTime());
        money.setText(itemWalletRecord.getMoney());
        content.setText(itemWalletRecord.getContent());

    }
}
