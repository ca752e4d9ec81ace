/*
 * Binds a single image cell: loads the item's picture into the image view with Glide and sends
 * taps on the cell to the adapter's listener, tagged with the row position.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.widget.ImageView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.config.GlideApp;
import com.talvotia.repairer.model.ItemProblemImg;

import java.util.List;

public class ItemProblemImgViewHolder extends BaseViewHolder<ItemProblemImg> {


    public ItemProblemImgViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemProblemImg img, int position, CommonAdapter adapter, List<Integer> payloads) {

        View rootView = getView(R.id.root_view);
        ImageView imageView = (ImageView) getView(R.id.img);

        // Glide is bound to the adapter's context rather than to the view.
        GlideApp.with(adapter.getmContext())
                .load(img.getImg())
                .into(imageView);

        rootView.setTag(position);
        rootView.setOnClickListener(adapter.getOnClickListener());
    }
}
