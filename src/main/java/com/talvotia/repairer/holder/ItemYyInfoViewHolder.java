/*
 * Keeps a table of eleven status labels and a lookup that turns a numeric status code into one of
 * them. The codes are not contiguous, so a switch maps each known code to an array index before
 * the read.
 */
package com.talvotia.repairer.holder;

import android.view.View;

import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.model.ItemYyInfo;

import java.util.List;

public class ItemYyInfoViewHolder extends BaseViewHolder<ItemYyInfo.DataBean> {
    public ItemYyInfoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Index order here must match the targets chosen in getStatusStr, not the raw status codes.
     */
    private String[] statusArr = {"待接单", "已接单", "待确认", "待出库", "已出库", "待维修", "待付款", "已完成","已拒绝","已超时","待归还"};

    @Override
    public void setUpView(ItemYyInfo.DataBean yyInfo, int position, CommonAdapter adapter, List<Integer> payloads) {
    }

    private String getStatusStr(int status) {

        // Each of the eleven known codes lands on a distinct index from 0 to 10, and unknown codes
        // fall back to 0, so the array read never goes out of bounds; for example 14 maps to index
        // 4 and 7 to index 0.
        int statusInt = 0;

        switch (status) {
            case 0:
                statusInt = 0;
                break;
            case 1:
                statusInt = 1;
                break;
            case 10:
                statusInt = 2;
                break;
            case 11:
                statusInt = 3;
                break;
            case 14:
                statusInt = 4;
                break;
            case 12:
                statusInt = 5;
                break;
            case 13:
                statusInt = 6;
                break;
            case 2:
                statusInt = 7;
                break;
            case 3:
                statusInt = 8;
                break;
            case 16:
                statusInt = 9;
                break;
            case 15:
                statusInt = 10;
                break;
            default:
                statusInt = 0;
                break;

        }

        return statusArr[statusInt];
    }
}
