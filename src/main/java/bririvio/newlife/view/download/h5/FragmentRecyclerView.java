/*
 * Shows a vertical list of 20 generated rows. Each row's label is the "title" argument followed by
 * 列表 and an index, and every row uses the same mipmap icon, loaded through Glide. onViewCreated
 * first gives the RecyclerView its LinearLayoutManager in initUI. It then builds the rows through
 * a bare DownLoadbean and hands them to MyAdapter. Tapping a row's text or its image passes that
 * row's bound position to datago.
 */
package bririvio.newlife.view.download.h5;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.globaldata.MApplication;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ercyclerview)
public class FragmentRecyclerView extends BaseFragment {

    @ViewInject(R.id.refreshLayout)
    private SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.vr_list)
    private RecyclerView vrlist;

    /**
     * The Bundle becomes the fragment's arguments, and initmyData reads its "title" key: a title
     * of 按功能 yields rows 按功能列表0 through 按功能列表19.
     */
    public static FragmentRecyclerView newInstance(Bundle args) {
        FragmentRecyclerView fragmentRecyclerView = new FragmentRecyclerView();
        fragmentRecyclerView.setArguments(args);
        return fragmentRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initmyData();
    }

    private void initmyData() {
        // With no arguments the title stays null, and Java string concatenation renders it as
        // "null", so the rows read null列表0, null列表1 and so on.
        String title = null;
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        // DownLoadbean is an inner class, so creating one needs this fragment instance; the bare
        // bean only serves to call setData, which builds a new list and leaves the bean's own
        // fields unused.
        MyAdapter mMAdapter = new MyAdapter(new DownLoadbean().setData(title));
        vrlist.setAdapter(mMAdapter);
    }

    private void initUI() {
        vrlist
                .setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Row model pairing a display name with a drawable resource id that Glide loads; as a
     * non-static inner class, each instance holds a reference to the enclosing fragment.
     */
    public class DownLoadbean {
        private String name;
        private int icon;

        public DownLoadbean() {
        }

        public DownLoadbean(String name, int icon) {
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
         * Returns a new list of exactly 20 beans with indices 0 to 19; the title is only prepended
         * to each label.
         */
        public List<DownLoadbean> setData(String title) {
            List<DownLoadbean> data = new ArrayList<>();
            data.clear();
            for (int i = 0; i < 20; i++) {
                data.add(new DownLoadbean(title + "列表" + i, R.mipmap.icon2_yy));
            }

            return data;
        }
    }

    /**
     * Holds the caller's list by reference rather than a copy, so changes to that list show up in
     * later binds.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<DownLoadbean> titles;

        /**
         * Requires a non-null current list, since it is cleared first; because the adapter shares
         * the caller's list object, that clear also empties the caller's old list before the
         * reference is switched.
         */
        public void setnewData(List<DownLoadbean> data) {
            titles.clear();
            this.titles = data;
        }

        public MyAdapter(List<DownLoadbean> titles) {
            this.titles = titles;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the item view to itself.
            return new ViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_dataload, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // A null entry skips all binding, so a recycled holder keeps whatever text, image and
            // listeners it had from its previous row.
            final DownLoadbean downLoadbean = titles.get(i);
            if (downLoadbean != null) {
                viewHolder.tv_name.setText(downLoadbean.getName());
                // Glide takes the int as a resource id; using the application context from
                // MApplication ties the request to the application's lifecycle rather than this
                // fragment's.
                Glide.with(MApplication.gainContext()).load(downLoadbean.getIcon()).into(viewHolder.iv_image);
                viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datago(i);
                    }
                });
                viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datago(i);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of throwing.
            return titles == null ? 0 : titles.size();
        }

        private void datago(int positon) {
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_image;
            TextView tv_name;

            public ViewHolder(View view) {
                super(view);
                iv_image = (ImageView) view.findViewById(R.id.datadownload_image);
                tv_name = (TextView) view.findViewById(R.id.datadownload_text);
            }
        }
    }
}
