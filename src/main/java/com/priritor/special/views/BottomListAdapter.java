/*
 * Feeds a RecyclerView with sponsor logos. Each item is a square ImageView sized from
 * R.dimen.sponsor_size, filled through the shared image loader. A tap hands that sponsor's url to
 * an optional listener. setSponsor replaces the whole list and redraws every item, and
 * getItemCount follows the list's size.
 */
package com.priritor.special.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priritor.special.views.bean.BCarDCTBaseInfoBean.SponsorBean;
import com.zhihuihainan.R;
import com.zhongsou.priritor.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BottomListAdapter extends RecyclerView.Adapter<BottomListAdapter.Holder> {
    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }

    private final Context context;
    private List<SponsorBean> sponsors = new ArrayList<SponsorBean>();
    private OnUrlClickListener urlClickListener;

    public BottomListAdapter(Context context) {
        this.context = context;
    }

    public void setSponsor(List<SponsorBean> list) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing. A
        // non-null list is kept by reference, so the caller's later edits appear only after
        // another notify call.
        sponsors = list == null ? new ArrayList<SponsorBean>() : list;
        notifyDataSetChanged();
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        urlClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.sponsor_size);
        ImageView logo = new ImageView(context);
        // The same pixel size is used for width and height, so every logo cell is square.
        logo.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(logo);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // final lets the click listener capture this sponsor. A new listener is set on every bind,
        // so a recycled view always reports the sponsor now bound to it.
        final SponsorBean sponsor = sponsors.get(position);
        ImageLoaderHelper.loader.displayImage(sponsor.getLogo(), (ImageView) holder.itemView,
                ImageLoaderHelper.defaultOptions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still gets
                // clicks; with none set, taps do nothing.
                if (urlClickListener != null) {
                    urlClickListener.onUrlClick(sponsor.getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sponsors.size();
    }

    /**
     * Holder adds nothing of its own; onBindViewHolder reaches the logo by casting itemView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
