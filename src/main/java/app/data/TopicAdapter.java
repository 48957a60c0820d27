package app.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTargetFactory;
import com.bumptech.glide.util.Util;

import com.priviro.mentalhealth.R;

import java.util.List;

/**
 * Binds each Topic to a card with its title and image. The order of the list decides which
 * category a tap opens.
 */
public class TopicAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Topic> topics;
    public TopicAdapter(Context context,List<Topic> topics){
        this.context = context;
        this.topics = topics;
    }
    @Override
    public TopicAdapter.TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cardview, parent, false);
        TopicViewHolder topicViewHolder = new TopicViewHolder(view);
        return topicViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         TopicViewHolder myHolder = (TopicViewHolder)holder;
        Topic topic = topics.get(position);
        myHolder.title.setText(topic.title);
        // The tag starts at 1 and matches the cases in TopicClickListener. Reordering or adding
        // topics changes which category each card opens.
        myHolder.thumbnail.setTag(R.id.cardthumbnail, position+1);
        // Load the topic image into the thumbnail, adjusted to the view's scale type
        DrawableTypeRequest<Integer> request = Glide.with(context).load(Integer.valueOf(topic.getImageRes()));
        ImageView thumbnail = myHolder.thumbnail;
        Util.assertMainThread();
        if (thumbnail == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        // The request is new, so no transformation is set on it yet.
        if (thumbnail.getScaleType() != null) {
            // CENTER_CROP and the FIT_* types each select a different request call. Other scale
            // types leave the request as built.
            switch (thumbnail.getScaleType()) {
                case CENTER_CROP:
                    request.centerCrop();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    request.fitCenter();
                    break;
                default:
                    break;
            }
        }
        Class resourceClass = GlideDrawable.class;
        request.into(new ImageViewTargetFactory().buildTarget(thumbnail, resourceClass));
        // A new listener is attached on every bind, replacing the one left from the view's
        // previous position.
        myHolder.thumbnail.setOnClickListener(new TopicClickListener(this));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public ImageView thumbnail;
        public TopicViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.cardtitle);
            thumbnail =(ImageView) itemView.findViewById(R.id.cardthumbnail);
        }
    }
}
