/*
 * Binds a row showing a model name and two counts, with no tag or click handling.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ItemGroup;

import java.util.List;

public class ItemGroupViewHolder extends BaseViewHolder<ItemGroup> {

    public ItemGroupViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemGroup group, int position, CommonAdapter adapter, List<Integer> payloads) {
        View root = getView(R.id.root_view);
        TextView xinghao = (TextView) getView(R.id.xinghao);
        TextView quanxin = (TextView) getView(R.id.quanxin);
        TextView beiyong = (TextView) getView(R.id.beiyong);

        xinghao.setText(group.getModelName());
        // Appending "" makes each count a String whatever its type, so setText always receives
        // text rather than a resource id.
        quanxin.setText(group.getNewNum() + "");
        beiyong.setText(group.getBackUpNum() + "");
    }
}
