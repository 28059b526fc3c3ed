/*
 * Binds FansBean.Result entries into rows showing a photo, nickname, fan id and status label, and
 * opens WeChatRegisterActivity for the tapped fan. Each click passes the entry as the Serializable
 * "fans" extra, which is the key WeChatRegisterActivity reads. The list is held by reference and
 * read by position on both bind and click.
 */
package bririvio.newlife.view.vip;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.FansBean;
import bririvio.newlife.utils.ToolString;

public class WechatListAdapter extends RecyclerView.Adapter<WechatListAdapter.WechatHolder> {

    private Context context;
    private List<FansBean.Result> data;

    public WechatListAdapter(Context context, List<FansBean.Result> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public WechatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WechatHolder(LayoutInflater.from(context).inflate(R.layout.item_wechat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final WechatHolder holder, final int position) {
        // Picasso runs only for a non-empty URL, and oval2 shows while it loads.
        if (!TextUtils.isEmpty(data.get(position).getHeadimgurl())) {
            Picasso.with(context).load(data.get(position).getHeadimgurl()).placeholder(R.mipmap.oval2).into(holder.photo);
        }
        holder.nickname.setText(ToolString.setNUllText(data.get(position).getNickname()));
        holder.number.setText(ToolString.setNUllText(data.get(position).getFanid()));
        String status;
        // Status "0" maps to pending (待确认), "1" to registered (已注册) and "-1" to not registered
        // (未注册). Any other value, null included, shows rejected (已拒绝).
        if ("0".equals(data.get(position).getStatus()))
            status = "待确认";
        else if ("1".equals(data.get(position).getStatus()))
            status = "已注册";
        else if ("-1".equals(data.get(position).getStatus()))
            status = "未注册";
        else
            status = "已拒绝";
        holder.status.setText(status);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeChatRegisterActivity.class);
                // The cast requires the entry to implement Serializable; otherwise it throws
                // ClassCastException when the row is clicked.
                intent.putExtra("fans", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class WechatHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView photo;
        TextView nickname, status, number;

        public WechatHolder(View itemView) {
            super(itemView);
            view = itemView;
            photo = (ImageView) itemView.findViewById(R.id.item_wechat_photo);
            nickname = (TextView) itemView.findViewById(R.id.item_wechat_nickname);
            status = (TextView) itemView.findViewById(R.id.item_wechat_status);
            number = (TextView) itemView.findViewById(R.id.item_wechat_number);
        }
    }
}
