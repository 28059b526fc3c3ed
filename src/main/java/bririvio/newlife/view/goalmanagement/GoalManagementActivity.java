/*
 * Builds the goal-management menu: four fixed goal categories shown as cards, each opening
 * GoalListActivity when tapped. onCreate runs initUI first, which sets the title and attaches a
 * vertical layout manager. It then runs initData, which builds the four entries through
 * GoalManagementbean.setData and hands them to MyAdapter. Each card's click passes its position as
 * "type" and its name as "Title" in a Bundle, and the left menu button, bound through an xUtils
 * @Event annotation, closes the screen.
 */
package bririvio.newlife.view.goalmanagement;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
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
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.ResourcesUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * des:目标管理页
 */
@ContentView(R.layout.activity_goalmanagement)
public class GoalManagementActivity extends BaseRxActivity {
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    /**
     * The empty GoalManagementbean exists only to call setData, which returns a fresh list of four
     * new beans.
     */
    private void initData() {
        GoalManagementbean management = new GoalManagementbean();
        MyAdapter adapter = new MyAdapter(management.setData());
        mRecyclerView.setAdapter(adapter);

    }

    private void initUI() {
        mSwipeRefreshLayout.setEnabled(false);
        mTvTitle.setText("目标管理");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * xUtils binds this to the ff_menu_left view; the switch has one case, so any other id is
     * ignored.
     */
    @Event(value = {R.id.ff_menu_left})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ff_menu_left:
                GoalManagementActivity.this.finish();
                break;
        }
    }

    /**
     * 目标管理实体
     */
    private class GoalManagementbean {
        /**
         * Text shown on the card and sent on click as "Title".
         */
        private String name;
        /**
         * Holds a color resource id; onBindViewHolder resolves it with ResourcesUtil.getColor for
         * the card background.
         */
        private int icon;
        /**
         * Drawable resource id shown in the card's ImageView.
         */
        private int image;

        public GoalManagementbean() {

        }

        public GoalManagementbean(String name, int icon, int image) {
            this.name = name;
            this.icon = icon;
            this.image = image;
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

        public int getImage() {
            return image;
        }

        public void setImage(int image) {
            this.image = image;
        }

        /**
         * Builds and returns a new list on each call without changing this instance. The order
         * here fixes each card's position, and so the "type" sent on click: 0 for 月目标 through 3
         * for 销售目标.
         */
        public List<GoalManagementbean> setData() {
            List<GoalManagementbean> data = new ArrayList<>();
            data.clear();
            data.add(new GoalManagementbean("月目标", R.color.mothon, R.mipmap.icon_01goal));
            data.add(new GoalManagementbean("入库目标", R.color.ruku, R.mipmap.icon_02goal));
            data.add(new GoalManagementbean("店内员工招聘", R.color.renyuan, R.mipmap.icon_03goal));
            data.add(new GoalManagementbean("销售目标", R.color.xiaoshou, R.mipmap.icon_04goal));
            return data;
        }
    }

    /**
     * 目标管理Adapter
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Keeps the passed list as given; getItemCount treats null as an empty list.
         */
        private List<GoalManagementbean> titles;

        public MyAdapter(List<GoalManagementbean> titles) {
            this.titles = titles;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goalmanagement, parent, false));
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            final GoalManagementbean dto = titles.get(position);
            // A null entry leaves that row's views unbound.
            if (dto != null) {
                holder.tv_name.setText(dto.getName());
                holder.iv_image.setCardBackgroundColor(ResourcesUtil.getColor(dto.getIcon()));
                holder.iv_name.setImageResource(dto.getImage());

                // A new listener is set on every bind, replacing the one left on a recycled
                // holder.
                holder.iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // "type" is the bound position, so it follows the order set in setData.
                        bundle.putInt("type", position);
                        bundle.putString("Title", dto.getName());
                        ActivityUtils.easyStartActivity(GoalManagementActivity.this, GoalListActivity.class, bundle);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return titles == null ? 0 : titles.size();
        }

        /**
         * Looks up its three views once, when the row is inflated, so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView iv_image;

            TextView tv_name;

            ImageView iv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_image = (CardView) itemView.findViewById(R.id.card_view);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_name = (ImageView) itemView.findViewById(R.id.iv_name);

            }
        }
    }


}
