/*
 * Binds a list of ManagerBean.Result entries to rows showing dealer id, name and phone. When a row
 * is tapped, the adapter hands that entry to the OnItemClickListener given at construction. The
 * list is kept by reference, so the caller's changes show once the adapter is notified.
 */
package bririvio.newlife.view.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.ManagerBean;

public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ManagerHolder> {

    private List<ManagerBean.Result> data;
    private Context context;
    private OnItemClickListener listener;

    public ManagerAdapter(List<ManagerBean.Result> mStringList, Context context,OnItemClickListener listener) {
        this.data = mStringList;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public ManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent but attachToRoot false gives the row its layout params while
        // leaving attachment to the RecyclerView.
        View itemView = inflater.inflate(R.layout.item_manager_list, parent, false);
        return new ManagerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ManagerHolder holder, int position) {
        holder.number.setText(data.get(position).getDealerid());
        holder.name.setText(data.get(position).getName());
        holder.phone.setText(data.get(position).getTel());

        // A new listener is set on each bind, so a recycled row always reports the entry it
        // currently shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.itemClickListener(data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the three text views and the row root, which are looked up once per created row.
     */
    class ManagerHolder extends RecyclerView.ViewHolder {

        TextView number;
        TextView name;
        TextView phone;

        View view;

        public ManagerHolder(View itemView) {
            super(itemView);
            number=itemView.findViewById(R.id.manager_account);
            name=itemView.findViewById(R.id.manager_name);
            phone=itemView.findViewById(R.id.manager_phone);
            view=itemView;
        }
    }

    /**
     * Implemented by the screen that owns the list to react to a chosen entry.
     */
    public interface OnItemClickListener{
        void itemClickListener(ManagerBean.Result result);
    }
}
