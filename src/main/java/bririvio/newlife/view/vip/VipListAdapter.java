/*
 * Binds a list of VipBean.Member records into RecyclerView rows showing WeChat id, real name,
 * mobile, follow state, level name and avatar, and opens another screen when a row is tapped. The
 * list is held by reference, so clean() empties the caller's list as well. The isFromShop flag,
 * fixed at construction, picks the tap target: the shopping trolley with the member as "goods", or
 * VipRegisterActivity in mode 1 with the member and the host VipActivity's index. Avatars load
 * asynchronously through xUtils, and a token stored on each bind keeps a late result from landing
 * on a reused row.
 */
package bririvio.newlife.view.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.shopping.ShoppingTrolleyActivity;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.VipListHolder> {

    /**
     * Shared with the creator and read by position on every bind and every click.
     */
    List<VipBean.Member> data;
    Context context;
    private boolean isFromShop = false;

    public VipListAdapter(Context context, List<VipBean.Member> data, boolean isFromShop) {
        this.context = context;
        this.data = data;
        this.isFromShop = isFromShop;
    }

    @Override
    public VipListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        return new VipListHolder(LayoutInflater.from(context).inflate(R.layout.item_vip_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final VipListHolder holder, final int position) {
        holder.number.setText(ToolString.setNUllText(data.get(position).getWxid()));
        holder.name.setText(ToolString.setNUllText(data.get(position).getRelname()));
        holder.phone.setText(ToolString.setNUllText(data.get(position).getMobile()));
        // Only the follow value "1" shows the followed drawable and text. Any other value,
        // including null, gets the not-followed style, so "0" and null both show
        // member_not_notice.
        if (data.get(position).getFollow() != null) {
            if (data.get(position).getFollow().equals("1")) {
                holder.noticeTV.setBackground(context.getResources().getDrawable(R.drawable.member_notice));
                holder.noticeTV.setText(R.string.member_notice);
            } else {
                holder.noticeTV.setBackground(context.getResources().getDrawable(R.drawable.member_not_notice));
                holder.noticeTV.setText(R.string.member_not_notice);
            }
        } else {
            holder.noticeTV.setBackground(context.getResources().getDrawable(R.drawable.member_not_notice));
            holder.noticeTV.setText(R.string.member_not_notice);
        }
        // INVISIBLE rather than GONE keeps the label's space in the row when a member has no
        // level.
        if (data.get(position).getLevelName() != null) {
            holder.levelName.setText(data.get(position).getLevelName());
            holder.levelName.setVisibility(View.VISIBLE);
        } else {
            holder.levelName.setVisibility(View.INVISIBLE);
        }

        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.tuxiang)
                .setFailureDrawableId(R.mipmap.tuxiang)
                .build();

        // A new token is made on each bind to mark which request owns the view. When the holder is
        // recycled and rebound, the tag changes, so an older request that finishes later fails the
        // identity check in onSuccess and cannot overwrite the newer row's avatar.
        final Object loadToken = new Object();
        holder.roundImageView.setTag(loadToken);
        // Reset to the default avatar first, so a recycled holder does not keep showing the
        // previous member's photo while the new one loads.
        holder.roundImageView.setImageResource(R.mipmap.tuxiang);
        x.image().loadDrawable(data.get(position).getHeadimgurl(), options, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {

                if (holder.roundImageView.getTag() == loadToken) {
                    holder.roundImageView.setImageDrawable(result);
                }
            }

            // On error the default avatar set before the request stays in place.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        // position is the final bind-time value captured here, and the click reads data at that
        // index.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (isFromShop) {
                    intent = new Intent(context, ShoppingTrolleyActivity.class);
                    intent.putExtra("goods", data.get(position));
                } else {
                    //前往完善 会员信息界面
                    intent = new Intent(context, VipRegisterActivity.class);
                    intent.putExtra("vipInfo", data.get(position));
                    intent.putExtra("mode", 1);
                    // In this branch context must be a VipActivity, because it is cast to read
                    // getVipIndex().
                    intent.putExtra("vipIndex", ((VipActivity) context).getVipIndex());
                }
                context.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class VipListHolder extends RecyclerView.ViewHolder {
        TextView number, name, phone;
        CircleImageView roundImageView;
        View view;
        TextView noticeTV;
        TextView levelName;

        public VipListHolder(View itemView) {
            super(itemView);
            view = itemView;
            number = (TextView) itemView.findViewById(R.id.item_vip_number);
            name = (TextView) itemView.findViewById(R.id.item_vip_name);
            phone = (TextView) itemView.findViewById(R.id.item_vip_phone);
            roundImageView = (CircleImageView) itemView.findViewById(R.id.headRoundImageView);
            noticeTV = (TextView) itemView.findViewById(R.id.notice_text);
            levelName = (TextView) itemView.findViewById(R.id.levelName);
        }
    }

    /**
     * Does nothing when data is null. Otherwise it empties the shared list and redraws with zero
     * rows.
     */
    public void clean() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }
}
