/*
 * Fills list rows with IndexAllBean items, one flexible_listview_item view per row, and reuses
 * recycled rows through a ViewHolder kept in each view's tag. getView looks up the child views
 * once per inflated row. It then writes the title, the isfree text, the city and the company, plus
 * a start–end time range that formatData builds from second-based timestamps. The thumbnail loads
 * asynchronously through ImageLoader with list_img01 as placeholder, or is replaced by the banner
 * drawable when the thumb string is empty. The list is kept by reference, not copied.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会员活动
 *
 */
public class ActivityListAdapter extends BaseAdapter {

    /**
     * Shared with the caller. getCount, getItem and getView all index into it, so it must be
     * non-null and each position must stay below its size.
     */
    private List<IndexAllBean> list;
    private Context mContext;

    private static boolean isCollection = false;

    public ActivityListAdapter(Context context, List<IndexAllBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("getView", "getView");
        IndexAllBean bean =list.get(position);
        ViewHolder holder;
        // A null convertView is inflated and its views are stored in the tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.flexible_listview_item, null);
            holder = new ViewHolder();
            holder.iv_concern = (ImageView) convertView.findViewById(R.id.iv_activity_concern);
            holder.img = (ImageView) convertView.findViewById(R.id.img_activity_item_hand);
            holder.title = (TextView) convertView.findViewById(R.id.tv_activity_item_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_activity_item_price);
            holder.company = (TextView) convertView.findViewById(R.id.tv_activity_item_company_name);
            holder.address = (TextView) convertView.findViewById(R.id.tv_activity_address_item);
            holder.time = (TextView) convertView.findViewById(R.id.tv_activity_time_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iv_concern.setVisibility(View.GONE);
        // Writing the banner drawable when thumb is empty also replaces any image left over in a
        // recycled row.
        if (!TextUtils.isEmpty(bean.thumb)) {
            ImageLoader.getInstance().displayImage(bean.thumb, holder.img, Options.getListOptions(R.drawable.list_img01));
        } else {
            holder.img.setImageResource(R.drawable.banner);
        }

        // INVISIBLE hides the company but keeps its space, so the text set below is never seen.
        holder.company.setVisibility(View.INVISIBLE);
        holder.title.setText(bean.title);
        holder.price.setText(bean.isfree);
        holder.address.setText(bean.city);
        holder.company.setText(bean.company);
        String timeTypeOne = "yyyy/MM/dd HH:mm";
        String timeTypeTow = "MM/dd HH:mm";
        // The start shows the year and the end does not. parseLong throws on a null or non-numeric
        // field, and a value of "0" formats to an empty string, leaving " 至 " followed by the end
        // time.
        holder.time.setText(formatData(timeTypeOne, Long
                .parseLong(bean.startime)) + " 至 " + formatData(timeTypeTow, Long
                .parseLong(bean.endtime)));
        return convertView;
    }

    /**
     * Takes seconds since the epoch, multiplies by 1000 for Date, and formats in the device's
     * default time zone. For example, 86400 with "MM/dd HH:mm" becomes 86400000 ms, shown as
     * "01/02 00:00" under UTC. Zero returns "" instead.
     */
    public static String formatData(String dataFormat, long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        timeStamp = timeStamp * 1000;
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        result = format.format(new Date(timeStamp));
        return result;
    }

    static class ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView price;
        public TextView company;
        public TextView address;
        public TextView time;
        public ImageView iv_concern;
    }

}
