/*
 * Feeds a ListView with one row per TimeLinePriceBean, each showing a time, an investor, a round
 * and an amount beside a vertical line. Rows are recycled: a ViewHolder kept in the row's tag
 * means inflation and view lookups happen only for new rows, while every getView call rebinds all
 * fields from the bean at that position.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.news.TimeLinePriceBean;

import java.util.List;

public class TimeLineAdapter extends BaseAdapter {

    private Context context;
    private List<TimeLinePriceBean> list;

    //构造
    public TimeLineAdapter(Context context, List<TimeLinePriceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never asks getView for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null here, but a position outside the list still throws from
        // List.get.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the beans
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // getView is only reached when getCount is positive, so the list is non-null at this
        // point.
        TimeLinePriceBean bean = list.get(position);
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's layout params be built for
            // the parent without attaching it, since the ListView attaches rows itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_project_detail_time_line, parent,false);
            holder = new ViewHolder();
            holder.txt_date_time = (TextView) convertView.findViewById(R.id.txt_date_time);//时间
            holder.txt_date_content = (TextView) convertView.findViewById(R.id.txt_date_content);//投资者
            holder.txt_angel = (TextView) convertView.findViewById(R.id.txt_angel);//阶段
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);//钱

            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            // The holder goes into the tag so that a recycled convertView can skip the
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires v_line to sit directly in a RelativeLayout; these params are changed
        // in place and applied again below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.v_line.getLayoutParams();

        holder.txt_date_time.setVisibility(View.VISIBLE);
        holder.txt_date_content.setText(bean.investor);
        // Anchoring the line from the top of the title block to the bottom of the investor text
        // makes its height follow that text's length.
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_content);

        holder.txt_date_time.setVisibility(View.VISIBLE);
        holder.txt_date_content.setText(bean.investor);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_content);

        // Setting the params again makes the view take up the rule changes on its next layout.
        holder.v_line.setLayoutParams(params);
        holder.txt_date_time.setText(bean.finances_time);
        holder.txt_angel.setText(bean.rounds);
        holder.txt_price.setText(bean.money);
        return convertView;
    }

    /**
     * view holder 的相关类对象
     */
    static class ViewHolder {
        public TextView txt_date_time;  //时间
        public TextView txt_date_content;
        public RelativeLayout rl_title;
        public View v_line;
        public TextView txt_angel; //阶段
        public TextView txt_price; //钱
    }
}
