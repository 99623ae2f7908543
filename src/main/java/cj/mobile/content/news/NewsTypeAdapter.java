/*
 * Lists category name strings and highlights the one at selectedPosition with the select color and
 * fake bold, the rest with the unselect color. Tapping a row only reports its position to
 * PageListener.onPageChanged. The highlight moves when the owner calls setSelectedPosition, which
 * triggers a full rebind through the handler.
 */
package cj.mobile.content.news;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cj.ad.ly.R;

import java.util.List;

import ad.model2.PageListener;

/**
 * 适配器
 */

public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.TypeHolder> {
    public Context context;
    public List<String> types;
    public int selectedPosition;
    public PageListener listener;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the adapter. refresh() from any thread therefore runs notifyDataSetChanged on
     * that thread, and the message code is not checked.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    public void refresh() {
        handler.sendEmptyMessage(1);
    }

    public NewsTypeAdapter(Context context, List<String> items, PageListener listener) {
        this.context = context;
        this.types = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (types == null) ? 0 : types.size();
    }

    public void setSelectedPosition(int e) {
        selectedPosition = e;
        refresh();

    }

    @Override
    public void onBindViewHolder(@NonNull final TypeHolder holder, final int position) {

        holder.nameView.setText(types.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageChanged(position);
            }
        });
        // Both branches set color and bold explicitly because the recycled holder may last have
        // shown the selected row.
        if (position==selectedPosition){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.cj_content_text_select));
            holder.nameView.getPaint().setFakeBoldText(true);
        }else{
            holder.nameView.setTextColor(context.getResources().getColor(R.color.cj_content_text_unselect));
            holder.nameView.getPaint().setFakeBoldText(false);
        }
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ly_news_type_item, null);
        TypeHolder persionViewHoder = new TypeHolder(itemView);

        return persionViewHoder;
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public TypeHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
