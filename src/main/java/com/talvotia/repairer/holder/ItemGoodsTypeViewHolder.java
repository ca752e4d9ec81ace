/*
 * Binds a category row: shows the name, paints the background white when the item is selected and
 * the app background colour otherwise, and passes row taps to the adapter.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ItemGoodsType;

import java.util.List;

public class ItemGoodsTypeViewHolder extends BaseViewHolder<ItemGoodsType> {


    public ItemGoodsTypeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemGoodsType itemGoodsType, int position, CommonAdapter adapter, List<Integer> payloads) {


        TextView typeName = (TextView) getView(R.id.type_name);
        View rootView = getView(R.id.root_view);


        typeName.setText(itemGoodsType.getName());


        // Both branches set a colour, since a recycled row would otherwise keep the previous
        // item's background.
        if (itemGoodsType.isSelected()) {

            rootView.setBackgroundColor(adapter.getmContext().getResources().getColor(R.color.white));
        } else {

            rootView.setBackgroundColor(adapter.getmContext().getResources().getColor(R.color.appbgcolor));
        }


        rootView.setTag(position);
        rootView.setOnClickListener(adapter.getOnClickListener());

    }
}
