/*
 * Shows content items as rows of a title and a thumbnail in a RecyclerView, and opens
 * JzPlayerActivity for the tapped row. The adapter holds the caller's list itself, not a copy, so
 * items the fragments add become rows once the adapter is notified. getItemCount reads that list's
 * size on every call.
 */
package ud;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.activities.JzPlayerActivity;
import com.taltebex.salmosyproverbios.utils.AppController;

import config.ApiUrls;

import java.util.ArrayList;

import wd.ContentItem;

/**
 * One row a content item: its title and thumbnail. A tap plays the item in JzPlayerActivity.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<ContentItem> items;

    public ContentAdapter(Context context, ArrayList<ContentItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ContentItem item = items.get(position);
        holder.title.setText(item.contentTitle);
        // The thumbnail address joins THUMBNAILS_PATH and the item's image name: "a.png" becomes
        // the base address plus "thumbnails/a.png". The placeholder fills the view until the
        // picture arrives.
        Picasso.with(context)
                .load(ApiUrls.THUMBNAILS_PATH + item.contentImage)
                .placeholder(R.drawable.placeholder)
                .into(holder.thumbnail);

        // Set on every bind, so a recycled row opens the item it now shows, not the one it was
        // first made for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JzPlayerActivity.class);
                intent.putExtra("contentId", item.contentId);
                intent.putExtra("contentTitle", item.contentTitle);
                intent.putExtra("contentImage", item.contentImage);
                intent.putExtra("contentUrl", item.contentUrl);
                intent.putExtra("contentTypeId", item.contentTypeId);
                // Read from the app at tap time, so a sign-in made after binding is still seen.
                intent.putExtra("userId", AppController.getInstance().userId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final ImageView thumbnail;

        /**
         * Finds the two views once per holder, so binding doesn't search the layout again.
         */
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.content_title);
            thumbnail = view.findViewById(R.id.content_thumbnail);
        }
    }
}
