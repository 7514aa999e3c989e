/*
 * Lists the users in a live room, each row showing an avatar loaded from bean.image and the user's
 * nickname, and reports a tapped row's LiveUserListBean to the listener. The adapter reads the
 * caller's list directly, so the caller changes rows by editing that list and notifying the
 * adapter.
 */
package app.live.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.entity.LiveUserListBean;

import app.common.click.DebouncedClickListener;
import app.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播用户列表适配器
 */
public class LiveUserAdapter extends RecyclerView.Adapter<LiveUserAdapter.UserHolder> {

    public Context context;
    public List<LiveUserListBean> users = new ArrayList<>();
    public OnUserClickListener listener;

    public LiveUserAdapter(Context context, List<LiveUserListBean> users, OnUserClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        LiveUserListBean bean = users.get(position);
        // Uses the ImageLoader variant with an error image, unlike the other adapters here, which
        // call loadUrl.
        ImageLoader.loadUrlWithErrorImage(bean.image, holder.avatar);
        holder.nameText.setText(bean.nick);
        // A new handler on every bind captures this row's bean, so a reused holder reports the
        // user it currently shows.
        holder.container.setOnClickListener(new DebouncedClickListener.ClickCallback() {
            @Override
            public void onDebouncedClick(View view) {
                listener.onUserClick(bean);
            }
        });
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any users are known.
        if (null == users) return 0;
        return users.size();
    }

    public interface OnUserClickListener {
        void onUserClick(LiveUserListBean bean);
    }

    public class UserHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView avatar;
        public TextView nameText;

        /**
         * Views are found once when the holder is created; binding only updates their content.
         */
        public UserHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_container);
            avatar = itemView.findViewById(R.id.img_avatar);
            nameText = itemView.findViewById(R.id.tv_user_name);
        }
    }
}
