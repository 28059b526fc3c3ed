/*
 * Fills the rows of a RecyclerView from a list of activity items supplied by the caller. Each row
 * shows the item's title and cover image, and tapping a row opens ActivityDetailActivity with that
 * item's id as the "id" extra. The adapter keeps the caller's list reference, so changes the
 * caller makes appear after it calls a notify method.
 */
package bririvio.newlife.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.ActivityListModel;
import bririvio.newlife.utils.ToolString;

public class ActivityListItemAdapter extends RecyclerView.Adapter<ActivityListItemAdapter.ActivityListHolder> {

    private Context context;
    /**
     * The same list object the caller passed in. getItemCount and the bindings read it directly.
     */
    private List<ActivityListModel.ActivityItemModel> activityItemModelList;

    public ActivityListItemAdapter(Context context, List<ActivityListModel.ActivityItemModel> modelList) {
        this.context = context;
        this.activityItemModelList = modelList;
    }

    @Override
    public ActivityListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so that its layout params apply.
        return new ActivityListHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityListHolder holder, final int position) {
        holder.titleTV.setText(ToolString.setNUllText(activityItemModelList.get(position).getTitle()));
        Glide.with(context).load(activityItemModelList.get(position).getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                // The id is read from the list at click time, using the position captured when the
                // row was bound.
                intent.putExtra("id", activityItemModelList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activityItemModelList.size();
    }

    /**
     * Looks up the image and title views once per row, so rebinding does not repeat findViewById.
     */
    class ActivityListHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView imageView;
        TextView titleTV;

        public ActivityListHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.activity_content_iv);
            titleTV = (TextView) itemView.findViewById(R.id.activity_title);

        }
    }
}
