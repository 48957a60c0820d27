/*
 * Shows topics as cards with a title and a thumbnail that Glide loads from the topic's drawable
 * resource. Each thumbnail is tagged with its one-based position and given a TopicClickListener,
 * which reads that tag to choose the category to open, so the order of the topics list decides
 * which category each card leads to.
 */
package app.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.priviro.mentalhealth.R;

import java.util.List;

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
        // Keyed by the R.id.cardthumbnail id that TopicClickListener reads; position 0 is stored
        // as 1, so the first card maps to case 1, Addiction.
        myHolder.thumbnail.setTag(R.id.cardthumbnail, position+1);
        // Load the topic image into the thumbnail, adjusted to the view's scale type
        Glide.with(context).load(topic.getImageRes()).into(myHolder.thumbnail);
        // The listener does not keep the adapter; all it needs comes from the clicked view and its
        // tag.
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
