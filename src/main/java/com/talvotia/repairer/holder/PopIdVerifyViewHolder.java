/*
 * Binds one selectable text option: shows its name in red when selected and black otherwise, and
 * passes taps on the row to the adapter's listener with the position as tag.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.PopBean;

import java.util.List;

public class PopIdVerifyViewHolder extends BaseViewHolder<PopBean> {


    public PopIdVerifyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(PopBean popBean, int position, CommonAdapter adapter, List<Integer> payloads) {

        TextView pop_item=(TextView) getView(R.id.pop_item);
        View rootView=getView(R.id.root_view);

        pop_item.setText(popBean.getItemName());

        // Both branches set a colour so a recycled row never keeps the previous option's
        // highlight.
        if(popBean.isSelected()){
            pop_item.setTextColor(adapter.getmContext().getResources().getColor(R.color.red));
        }else{
            pop_item.setTextColor(adapter.getmContext().getResources().getColor(R.color.black));
        }


        rootView.setTag(position);
        rootView.setOnClickListener(adapter.getOnClickListener());

    }
}
