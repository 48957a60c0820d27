/*
 * Opens the topic list for a category when a card thumbnail is tapped. It reads the one-based
 * position tag set by TopicAdapter, checks for a connected network and, when online, maps
 * positions 1 to 10 onto category names sent as the Master extra to TopicsActivity; offline it
 * shows a centered toast. The adapter passed to the constructor is not stored.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.priviro.mentalhealth.R;
import com.priviro.mentalhealth.TopicsActivity;

public class TopicClickListener implements View.OnClickListener {
    public TopicClickListener(TopicAdapter topicAdapter) {

    }

    @Override
    public void onClick(View view) {
        Intent intent= new Intent(view.getContext(), TopicsActivity.class);
        // The tag is an Integer unboxed here, so the view must have been bound by TopicAdapter
        // first; a missing tag would make this cast throw.
        int pos = (int) view.getTag(R.id.cardthumbnail);
        ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection; the && short-circuit avoids calling
        // isConnected on it.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if(isConnected) {
            // Only positions 1 to 10 have a case; any other value, such as an eleventh card tagged
            // 11, matches nothing and the tap does nothing, with no activity and no toast.
            switch (pos) {
                case 1: {
                    // Each case starts the activity itself after setting the extra; for example a
                    // tap on the third card sends Depression.
                    intent.putExtra("Master", "Addiction");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 2: {
                    intent.putExtra("Master", "Anxiety");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 3: {
                    intent.putExtra("Master", "Depression");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 4: {
                    intent.putExtra("Master", "Grief & Loss");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 5: {
                    intent.putExtra("Master", "Eating Disorders");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 6: {
                    intent.putExtra("Master", "Bipolar Disorder");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 7: {
                    intent.putExtra("Master", "Personality Disorders");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 8: {
                    intent.putExtra("Master", "PTSD & Trauma");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 9: {
                    intent.putExtra("Master", "Schizophrenia");
                    view.getContext().startActivity(intent);
                    break;
                }
                case 10: {
                    intent.putExtra("Master", "Suicide Prevention");
                    view.getContext().startActivity(intent);
                    break;
                }
            }
        }
        else{
            Toast toast = Toast.makeText(view.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
