/*
 * Handles a tap on a topic image: when an active network is connected it starts ImgActivity with
 * the topic title in the Detail extra, otherwise it shows a short centered toast and stays on the
 * current screen.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.priviro.mentalhealth.ImgActivity;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final Topic item;

    public ImageClickListener(ImageAdapter imageAdapter, Topic item) {
        this.adapter = imageAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

       Intent intent= new Intent(adapter.context, ImgActivity.class);
        intent.putExtra("Detail", this.item.title);
        ConnectivityManager cm = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and the &&
        // short-circuit avoids calling isConnected on it.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if(isConnected) {
            adapter.context.startActivity(intent);
        }
        else{
            Toast toast = Toast.makeText(adapter.context, "Please check your internet connection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
