/*
 * Binds a list of Topic objects to RecyclerView rows, each showing the topic's drawable and title.
 * onCreateViewHolder inflates a row and caches its label and image views in an ImageViewHolder;
 * onBindViewHolder fills them from the topic at that position and attaches an ImageClickListener,
 * which reads this adapter's public context field to start the detail screen.
 */
package app.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviro.mentalhealth.R;

import java.util.List;

 public class ImageAdapter extends RecyclerView.Adapter {

     public List<Topic> images;
     public Context context;

     public ImageAdapter(Context context, List<Topic> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View imageRowView = inflater.inflate(R.layout.item_custom_row_layout, viewGroup, false);
        return new ImageViewHolder(imageRowView);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ImageViewHolder holder = (ImageViewHolder) viewHolder;
        final Topic item = images.get(position);
       ImageViewHolder.getImage(holder).setImageResource(item.getImageRes());
       ImageViewHolder.getLabel(holder).setText(item.title);
        // A new listener on each bind replaces the one left by a recycled row, so a click opens
        // the topic the row now shows.
        ImageViewHolder.getImage(holder).setOnClickListener(new ImageClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView image;

        public ImageViewHolder(View v) {
            super(v);
            this.label = (TextView) v.findViewById(R.id.item_label);
            this.image = (ImageView) v.findViewById(R.id.item_img);
        }

        public static ImageView getImage(ImageViewHolder holder) {
            return holder.image;
        }

        public static TextView getLabel(ImageViewHolder holder) {
            return holder.label;
        }
    }
}
