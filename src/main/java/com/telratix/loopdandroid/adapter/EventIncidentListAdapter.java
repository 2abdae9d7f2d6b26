/*
 * Binds event incidents into list rows, each showing a name, a place and start and end times. A
 * date banner is shown above a row only when the item is flagged as the first incident of its day.
 * Rows are reused through a view holder in the tag. Times are formatted in 12- or 24-hour style
 * according to the app configuration, which is read again on every bind.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.EventIncidentItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class EventIncidentListAdapter extends GenericArrayAdapter<EventIncidentItem> {

    public final static String TAG = "EventIncidentListAdapter";

    /**
     * Holds the constructor's context, used only to get a LayoutInflater when a new row must be
     * inflated.
     */
    private Context mContext;

    public EventIncidentListAdapter(Context context, List<EventIncidentItem> dataList){
        super(context, dataList);
        mContext = context;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){
        IncidentListItemViewHolder holder;

        // A view is reused only when it carries a holder in its tag; other views are replaced by a
        // fresh inflation.
        if(convertView != null && convertView.getTag() != null){
            holder = (IncidentListItemViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.incident_list_item, parent, false);

            holder = new IncidentListItemViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
            holder.placeTextView = (TextView) convertView.findViewById(R.id.place);
            holder.timeStartTextView = (TextView) convertView.findViewById(R.id.time_start);
            holder.timeEndTextView = (TextView) convertView.findViewById(R.id.time_end);
            holder.eventDateTextView = (TextView) convertView.findViewById(R.id.event_date);
            convertView.setTag(holder);
        }

        EventIncidentItem incidentItem = getItem(position);

        // List ordered by day of event occur. Need to disable day banner if
        // that's not the first incident in that day
        if(incidentItem.isFirstOfDay()){
            // The incident is the first incident of the day
            // Show banner with the date on top of the item
            DateFormat df = new SimpleDateFormat("EEEEE, MMMMM dd");
            // The banner pattern gives the full weekday name, the full month name and a two-digit
            // day. It formats the start time without a null check, unlike the time fields below.
            holder.eventDateTextView.setText(df.format(incidentItem.getTimeStart()));
            holder.eventDateTextView.setVisibility(View.VISIBLE);
        } else {
            // Hide banner otherwise
            holder.eventDateTextView.setVisibility(View.GONE);
        }

        // Other fields
        holder.nameTextView.setText(incidentItem.getName() != null ? incidentItem.getName() : "");
        // Null name or place becomes empty text, so a recycled row does not keep the previous
        // incident's values.
        holder.placeTextView.setText(incidentItem.getPlace() != null ? incidentItem.getPlace() : "");

        DateFormat df;
        // Checked on every bind, so a change to the clock setting shows up on rows as they are
        // redrawn.
        if(TelratixApplication.getAppConfigs().is12hourClockSystem()){
            df = new SimpleDateFormat("hh:mm a");
        }else{
            df = new SimpleDateFormat("HH:mm");
        }

        // With the 12-hour pattern, 14:30 reads "02:30 PM"; a null time leaves the field empty
        // rather than keeping old text.
        holder.timeStartTextView.setText(incidentItem.getTimeStart() != null ? df.format(incidentItem.getTimeStart()) : "");
        holder.timeEndTextView.setText(incidentItem.getTimeEnd() != null ? df.format(incidentItem.getTimeEnd()) : "");

        return convertView;
    }


    final class IncidentListItemViewHolder {
        TextView nameTextView;
        TextView placeTextView;
        TextView timeStartTextView;
        TextView timeEndTextView;
        TextView eventDateTextView;
    }
}
