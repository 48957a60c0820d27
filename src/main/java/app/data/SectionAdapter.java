/*
 * Drives the outer list: each Section becomes a row with a heading and its own nested
 * RecyclerView. On bind, the nested list gets a vertical LinearLayoutManager and a fresh
 * ImageAdapter over that section's topics, and the context given to this adapter is passed down so
 * image clicks can start activities.
 */
package app.data;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priviro.mentalhealth.R;

import java.util.ArrayList;

public class SectionAdapter extends RecyclerView.Adapter {

    public ArrayList<Section> sections;
    public Context context;

    public SectionAdapter(Context context, ArrayList<Section> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public SectionAdapter.SectionViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View sectionRowView = inflater.inflate(R.layout.section_custom_row_layout, viewGroup, false);
        return new SectionViewHolder(sectionRowView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Section item = sections.get(position);
        
        final SectionViewHolder myHolder = (SectionViewHolder) holder;
        
        SectionViewHolder.getTitle(myHolder).setText(item.title);
        
        // Tells the inner list that adapter changes will not alter its own size, so it can skip
        // requesting a relayout.
        SectionViewHolder.getRecycler(myHolder).setHasFixedSize(true);
        // Turning nested scrolling off keeps the inner list out of nested scrolling with the outer
        // list, which then does the scrolling.
        SectionViewHolder.getRecycler(myHolder).setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        SectionViewHolder.getRecycler(myHolder).setLayoutManager(layoutManager);
        // A new manager and adapter are set on every bind, so a recycled row drops the previous
        // section's topics and shows those of the section at this position.
        ImageAdapter imageAdapter = new ImageAdapter(context, item.items);
        SectionViewHolder.getRecycler(myHolder).setAdapter(imageAdapter);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView recycler;

        public SectionViewHolder(View v) {
            super(v);
            this.title = (TextView) v.findViewById(R.id.section_label);
            this.recycler = (RecyclerView) v.findViewById(R.id.item_recycler_view);
        }

        public static TextView getTitle(SectionViewHolder holder) {
            return holder.title;
        }

        public static RecyclerView getRecycler(SectionViewHolder holder) {
            return holder.recycler;
        }

    }

}
