/*
 * Shows an exchange screen titled 换货 with two vertical lists and a left menu button that closes
 * the activity. xUtils annotations supply the layout, the title and list views, and the click
 * binding. onCreate sets up layout managers and then a single adapter that both lists share. That
 * adapter shows two fixed sample products, each with a name and an image resource.
 */
package bririvio.newlife.view.Exchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseRxActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_exchange)
public class ExchangeActivity extends BaseRxActivity {
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.rl_exchange)
    private RecyclerView rl_Exchange;
    @ViewInject(R.id.rl_new)
    private RecyclerView rl_New;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because RecyclerView throws if a layout
     * manager that is already attached to another list is set again.
     */
    private void initUI() {
        mTvTitle.setText("换货");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager1 =new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rl_Exchange.setLayoutManager(layoutManager);
        rl_New.setLayoutManager(layoutManager1);
    }

    private void initData() {
        // The empty Goodbean is used only to call setData, which builds the sample list.
        Goodbean goodbean = new Goodbean();
        MyAdapter mMyAdapter = new MyAdapter(goodbean.setData());
        rl_Exchange.setAdapter(mMyAdapter);
        // Both lists share one adapter and one data list, so they show the same rows, and any
        // change to the list or notify call affects both.
        rl_New.setAdapter(mMyAdapter);
    }
    /**
     * xUtils binds clicks on ff_menu_left to this private method; ids not listed here never reach
     * it.
     */
    @Event({R.id.ff_menu_left})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ff_menu_left:
                finish();
                break;
        }
    }

    /**
     * Inner, non-static row model made of a display name and a drawable resource id.
     */
    private class Goodbean {
        private String name;
        private int icon;

        public Goodbean(){}

        public Goodbean(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }


        /**
         * Ignores this instance's own fields and returns a new list on every call; the entries
         * share the same image resource.
         */
        public List<Goodbean> setData(){
            List<Goodbean> list = new ArrayList<>();
            list.clear();
            list.add(new ExchangeActivity.Goodbean("1.汉娜尚妃恒妍精华", R.mipmap.imgxx));
            list.add(new ExchangeActivity.Goodbean("2.美特丽丝碳纤维迷你床垫", R.mipmap.imgxx));
            return list;
        }
    }
    /**
     * Adapter that inflates item_exchange for each row and fills it from a Goodbean list.
     */
    public class MyAdapter extends RecyclerView.Adapter<ExchangeActivity.MyAdapter.ViewHolder> {

        private List<Goodbean> titles;

        public MyAdapter(List<Goodbean> titles) {
            this.titles = titles;
        }

        @Override
        public ExchangeActivity.MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange, parent, false);
            return new ExchangeActivity.MyAdapter.ViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(ExchangeActivity.MyAdapter.ViewHolder holder, int position) {
            // titles cannot be null here, because getItemCount reports 0 rows in that case and no
            // row is then bound.
            Goodbean goodbean = titles.get(position);
            if (goodbean !=null){
                holder.tv_name.setText(goodbean.getName());
                // The icon is applied as the view's background, so it stretches to the ImageView's
                // size rather than being scaled as image content.
                holder.iv_img.setBackgroundResource(goodbean.getIcon());
            }
        }


        @Override
        public int getItemCount() {
            // A null list is treated as empty, so the RecyclerView shows no rows.
            if(titles==null){
                return 0;
            }
            return titles.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name;
            ImageView iv_img;
            /**
             * The name and image views are looked up once per inflated row and reused each time
             * the row is rebound.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            }
        }
    }
}
