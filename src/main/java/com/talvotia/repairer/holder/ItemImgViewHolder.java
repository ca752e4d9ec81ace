/*
 * Binds an image tile: sets its title, loads the picture with Glide, sizes the image view from the
 * item, and sends row taps to the adapter's listener.
 */
package com.talvotia.repairer.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.config.GlideApp;
import com.talvotia.repairer.model.ItemImg;

import java.util.List;

public class ItemImgViewHolder extends BaseViewHolder<ItemImg> {


    public ItemImgViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ItemImg itemImg, int position, CommonAdapter adapter, List<Integer> payloads) {

        View rootView = getView(R.id.root_view);
        ImageView imageView = (ImageView) getView(R.id.img);
        TextView title = (TextView) getView(R.id.title);


        title.setText(itemImg.getName());
        // If loading fails the launcher icon is shown instead.
        GlideApp.with(adapter.getmContext())
                .load(itemImg.getImg())
                .error(R.mipmap.ic_launcher_round)
                .into(imageView);
        //设置图片的宽高
        ViewGroup.LayoutParams imgLayoutParams = imageView.getLayoutParams();
        // Both sides take getWidth(), so the image is square; a width of 200 gives a 200 by 200
        // view, in the pixel units layout params use.
        imgLayoutParams.width = itemImg.getWidth();
        imgLayoutParams.height = itemImg.getWidth();
        imageView.setLayoutParams(imgLayoutParams);

        rootView.setTag(position);
        rootView.setOnClickListener(adapter.getOnClickListener());


    }
}
