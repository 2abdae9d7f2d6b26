/*
 * Turns each Announcement into a list row showing its text, its creation time and a round picture.
 * A new row is inflated and themed once, and its child views are cached in a holder stored as the
 * view's tag. Every getView call then rewrites all three fields, so a recycled row never keeps an
 * earlier item's content.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Announcement;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class AnnouncementListAdapter extends GenericArrayAdapter<Announcement> {

    public static final String TAG = "EventSessionsListAdapter";

    /**
     * Kept to get the LayoutInflater system service when a row must be inflated.
     */
    private Context mContext;

    /**
     * Caches the row's child views so a reused row skips findViewById.
     */
    final class IncidentListItemViewHolder {
        TextView detailsTextView;
        CircleImageView imageview;
        TextView timeTextView;
    }

    public AnnouncementListAdapter(Context context, List<Announcement> objects) {
        super(context, objects);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        IncidentListItemViewHolder holder;

        // A reused view with no tag has no holder to reuse, so it is treated like a missing view
        // and a new one is inflated.
        if (view == null || view.getTag() == null) {
            LayoutInflater inflater
                    = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.announcement_list_item, parent, false);

            holder = new IncidentListItemViewHolder();
            holder.detailsTextView = (TextView) view.findViewById(R.id.details);
            holder.timeTextView = (TextView) view.findViewById(R.id.time);
            holder.imageview = (CircleImageView) view.findViewById(R.id.imageview);

            //Style the text views and border
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                    view, R.id.details, R.id.time, R.id.line);

            view.setTag(holder);
        }
        else {
            holder = (IncidentListItemViewHolder) view.getTag();
        }

        final Announcement announcement  = getItem(position);

        if(announcement.getText() != null) {
            holder.detailsTextView.setText(GeneralUtil.replaceNonBreakingSpace(announcement.getText()));
        } else {
            // Null text is written as an empty string so a recycled row does not show the old
            // item's text.
            holder.detailsTextView.setText("");
        }

        if(announcement.getCreated() != null) {
            DateFormat df;
            // The pattern is picked for each row from the app config. A time of 13:30 shows as
            // 01:30 PM with the 12-hour clock and as 13:30 with the 24-hour clock.
            if(TelratixApplication.getAppConfigs().is12hourClockSystem()) {
                df = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
            } else {
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            }
            // The time is shown in the device's current default time zone.
            df.setTimeZone(TimeZone.getDefault());
            holder.timeTextView.setText(df.format(announcement.getCreated()));
        } else {
            holder.timeTextView.setText("");
        }

        // Blanks the image first so the previous item's picture isn't visible while the new one
        // loads.
        holder.imageview.setImageResource(android.R.color.transparent);
        if(announcement.getPicture() != null) {

            // Loads through the application context rather than the activity, falls back to the
            // launcher icon on error and fades the result in.
            Glide.with(TelratixApplication.getAppContext())
                    .load(announcement.getPicture())
                    .crossFade()
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imageview);
        } else {
            // Cancels any pending load still aimed at this recycled view so it can't overwrite the
            // default icon afterwards.
            Glide.clear(holder.imageview);
            holder.imageview.setImageResource(R.mipmap.ic_launcher);
        }

        return view;
    }
}
