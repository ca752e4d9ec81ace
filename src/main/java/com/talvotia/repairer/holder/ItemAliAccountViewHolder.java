/*
 * Binds an account row: shows its name and creation time, and routes taps on the delete button and
 * on the whole row to the adapter's click listener.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ItemAliAccount;

import java.util.List;

public class ItemAliAccountViewHolder extends BaseViewHolder<ItemAliAccount> {


    public ItemAliAccountViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemAliAccount itemAliAccount, int position, CommonAdapter adapter, List<Integer> payloads) {

        View delBtn = getView(R.id.delete_btn);
        View rootView = getView(R.id.root_view);

        TextView account = (TextView) getView(R.id.account);

        TextView time = (TextView) getView(R.id.time);

        account.setText(itemAliAccount.getAccountName());
        time.setText(itemAliAccount.getCreateTime());

        // Both views carry the row position as their tag, so the listener can tell which item was
        // tapped and, by view id, which view.
        delBtn.setTag(position);
        delBtn.setOnClickListener(adapter.getOnClickListener());
        rootView.setTag(position);
        rootView.setOnClickListener(adapter.getOnClickListener());
    }
}
