/*
 * Base for the row holders here: subclasses bind an item in setUpView and fetch child views
 * through getView, which caches them by id.
 */
package com.talvotia.repairer.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.talvotia.repairer.adapter.CommonAdapter;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private View mItemView;
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public abstract void setUpView(T t, int position, CommonAdapter adapter, List<Integer> payloads);

    /**
     * Searches the row only on a cache miss; later calls for the same id reuse the stored view.
     */
    public View getView(int id){

        View view=views.get(id);

        if(view==null){
            view=mItemView.findViewById(id);
            views.put(id,view);
        }

        return view;

    }
}
