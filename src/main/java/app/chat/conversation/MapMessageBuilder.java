/*
 * Fills a chat row with a shared location. It inflates the map card into the holder's content area
 * and shows the place name, the address and an image loaded from the message's path URL. Tapping
 * the card opens MapActivity with the coordinates, and long presses go to the list's listener.
 */
package app.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendadex.store.R;
import com.rendadex.store.app.StoreApplication;
import com.rendadex.store.business.map.MapActivity;
import com.rendadex.store.entity.ChatMapMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.common.util.ImageLoader;

public class MapMessageBuilder {

    public static void addMapMessageView(final Context context, ICustomMessageViewGroup parent,
            final ChatMapMessage mapMessage, final int position,
            final MessageLayout.OnItemLongClickListener longClickListener, final MessageInfo msgInfo) {
        // A null root means layout_ attributes on the layout's top view are not turned into params
        // here.
        View mapContentView = LayoutInflater.from(StoreApplication.Companion.instance().getApplicationContext()).
                inflate(R.layout.item_message_map, null, false);
        parent.addMessageContentView(mapContentView);
        TextView name = mapContentView.findViewById(R.id.tvMapName);
        name.setText(mapMessage.name);
        TextView lat = mapContentView.findViewById(R.id.tvMapInfo);
        lat.setText(mapMessage.address);
        ImageView ivIcon = mapContentView.findViewById(R.id.ivMapIcon);
        ImageLoader.loadUrl(mapMessage.path, ivIcon);
        mapContentView.setClickable(true);
        mapContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras "lat" and "lng" carry the coordinates, "adr" the place name and "info"
                // the address; MapActivity must read the same keys.
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("lat", mapMessage.lat);
                intent.putExtra("lng", mapMessage.lng);
                intent.putExtra("adr", mapMessage.name);
                intent.putExtra("info", mapMessage.address);
                context.startActivity(intent);
            }
        });
        mapContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onMessageLongClick(v, position, msgInfo);
                }
                // Returning true consumes the long press, so releasing afterwards does not also
                // open the map. The card and invite builders return false.
                return true;
            }
        });
    }
}
