/*
 * Binds a row of share targets: four share buttons plus copy-link and save-picture buttons. The
 * copy-link button's visibility follows the item's isCopyLink flag. All six views get the row
 * position as tag and the adapter's click listener, which can tell them apart by view id.
 */
package com.talvotia.repairer.holder;

import android.view.View;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ShareItem;

import java.util.List;

public class ShareItemHolder extends BaseViewHolder<ShareItem> {


    public ShareItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(ShareItem shareItem, int position, CommonAdapter adapter, List<Integer> payloads) {

        View weixin = getView(R.id.weixin);
        View pengyouquan = getView(R.id.pengyouquan);
        View sina = getView(R.id.sina);
        View qq = getView(R.id.qq);
        View copyLinkBtn = getView(R.id.copy_link);
        View saveImageBtn = getView(R.id.save_pic);

        // The copy-link button is hidden when isCopyLink() is true, and shown again otherwise.
        if(shareItem.isCopyLink()){
            copyLinkBtn.setVisibility(View.GONE);
        } else {
            copyLinkBtn.setVisibility(View.VISIBLE);
        }


        // Tags are set on all six even when copy-link is hidden, so that view stays wired if a
        // later bind shows it.
        weixin.setTag(position);
        pengyouquan.setTag(position);
        sina.setTag(position);
        qq.setTag(position);
        copyLinkBtn.setTag(position);
        saveImageBtn.setTag(position);

        weixin.setOnClickListener(adapter.getOnClickListener());
        pengyouquan.setOnClickListener(adapter.getOnClickListener());
        sina.setOnClickListener(adapter.getOnClickListener());
        qq.setOnClickListener(adapter.getOnClickListener());
        copyLinkBtn.setOnClickListener(adapter.getOnClickListener());
        saveImageBtn.setOnClickListener(adapter.getOnClickListener());

    }
}
