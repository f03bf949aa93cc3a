/*
 * Feeds SysOrCheckMessage entries to a list whose rows can be swiped, using the swipe library's
 * BaseSwipeAdapter. The base class builds a row with generateView when none can be reused and then
 * calls fillValues for the position, so view creation and data binding stay apart.
 * getSwipeLayoutResourceId tells it which child of the row is the SwipeLayout.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.model.SysOrCheckMessage;

public class SysMessageAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

    public SysMessageAdapter() {
    }

    private List<SysOrCheckMessage> messages = new ArrayList<>();
    /**
     * The list is kept by reference and may be null, which getCount and getMessage treat as empty.
     */
    public void setMessages(List<SysOrCheckMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which the item_fragment_system layout must
        // contain, since generateView looks it up there too.
        return R.id.swipeLayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_system, null);
        SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(R.id.swipeLayout);
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                super.onOpen(layout);
            }
        });
        return v;
    }

    @Override
    public void fillValues(int position, View view) {
        // The text views are looked up on each fill because no holder is stored on the row.
        TextView tvMessage = (TextView) view.findViewById(R.id.tvSysMessage);
        TextView tvTime = (TextView) view.findViewById(R.id.tvSysTime);
        SysOrCheckMessage message = messages.get(position);
        tvMessage.setText("hello" + position);
        tvTime.setText("2008" + position);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public SysOrCheckMessage getMessage(int position){
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
