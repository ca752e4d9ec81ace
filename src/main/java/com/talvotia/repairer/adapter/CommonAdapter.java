package com.talvotia.repairer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotia.repairer.holder.BaseViewHolder;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.type.TypeFactory;
import com.talvotia.repairer.type.TypeFactoryForList;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for every list. Each model picks its layout through the type factory, and the
 * layout id is the view type. The caller's list is kept, not copied, so callers change it in
 * place and then notify. One click listener is shared by all rows; holders tag the clicked view
 * with its position.
 */
public class CommonAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Visitable> models;
    private Context mContext;
    private TypeFactory typeFactory = new TypeFactoryForList();
    private View.OnClickListener onClickListener;
    private List<Integer> payloads = new ArrayList<>();

    public CommonAdapter(List<Visitable> models, Context context) {
        this.models = models;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).type(typeFactory);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return typeFactory.createViewHolder(viewType, view);
    }

    /**
     * A full bind: holders get an empty payload list and set every view.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setUpView(models.get(position), position, this, new ArrayList<Integer>());
    }

    /**
     * RecyclerView reports a partial bind, started by notifyItemChanged(position, payload), with a
     * non-empty list. Only then do holders get the list given to setPayloads, so a later ordinary
     * bind of a recycled row is always a full one.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> rvPayloads) {
        if (rvPayloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.setUpView(models.get(position), position, this, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setPayloads(List<Integer> payloads) {
        this.payloads = payloads;
    }
}
