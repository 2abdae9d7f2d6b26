/*
 * Shows partners in a grid, binding each Partner's name, details and avatar, and offers two
 * in-place sorts. getView inflates partner_grid_item only when no tagged view can be reused. The
 * ViewHolder constructor binds its fields through ButterKnife and fixes the cell height, and the
 * holder is stored as the tag. sortByName and sortByDetails reorder mPartners, the list handed to
 * the superclass, and then call notifyDataSetChanged so the grid redraws in the new order.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Partner;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PartnersAdapter extends GenericArrayAdapter<Partner> {
    public static final String TAG = PartnersAdapter.class.getSimpleName();
    /**
     * The same list object passed to the superclass constructor; sorting it also reorders the list
     * the caller supplied.
     */
    private List<Partner> mPartners = null;

    public PartnersAdapter(Context context, List<Partner> partnerList) {
        super(context, partnerList);
        mPartners = partnerList;
    }

    /**
     * Name and details fall back to empty strings and the avatar to the launcher icon, so a reused
     * cell never keeps an earlier partner's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.partner_grid_item, parent, false);
            holder = new ViewHolder(convertView);

            // Setting view colors based on theme configs
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), convertView,
                    R.id.data_layout, R.id.name, R.id.details);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Partner p = getItem(position);

        // setting bound data to views
        if (p.getName() != null) {
            holder.nameTextView.setText(p.getName());
        } else {
            holder.nameTextView.setText("");
        }

        if (p.getDetails() != null) {
            holder.detailsTextView.setText(p.getDetails());
        } else {
            holder.detailsTextView.setText("");
        }

        // The transparent image hides the previous partner's avatar during the Glide load; if the
        // load fails, the launcher icon is shown.
        holder.iconImage.setImageResource(android.R.color.transparent);
        if (p.getAvatar() != null) {
            Glide.with(TelratixApplication.getAppContext()).load(p.getAvatar())
                    .error(R.mipmap.ic_launcher)
                    .crossFade()
                    .into(holder.iconImage);
        } else {
            // Cancels any pending load on this view before the launcher icon is set, so a late
            // result from an earlier row cannot replace it.
            Glide.clear(holder.iconImage);
            holder.iconImage.setImageResource(R.mipmap.ic_launcher);
        }

        return convertView;
    }

    /**
     * Example: names "bob", null, "Alice" end up as "Alice", "bob", null. Collections.sort is
     * stable, so partners whose lowercased names are equal keep their current relative order.
     */
    public void sortByName() {
        // The sort is case-insensitive and in place. Null names sort last.
        Collections.sort(mPartners, new Comparator<Partner>() {
            @Override
            public int compare(Partner p1, Partner p2) {
                int ret = 0;
                if(p1.getName() == null && p2.getName() == null) {
                    ret = 0;
                } else if(p1.getName() == null) {
                    ret = 1;
                } else if(p2.getName() == null) {
                    ret = -1;
                } else {
                    // toLowerCase uses the default locale, which decides how letters are folded
                    // before comparing.
                    ret = p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
                }
                return ret;
            }
        });

        // Tells the attached grid that the data changed so it rebinds its cells in the new order.
        notifyDataSetChanged();
    }

    /**
     * Applies the same rules as sortByName to details: case-insensitive, null details last and
     * stable for equal keys; for example "b", null, "A" become "A", "b", null. The list is sorted
     * in place, then the grid is notified.
     */
    public void sortByDetails() {
        Collections.sort(mPartners, new Comparator<Partner>() {
            @Override
            public int compare(Partner p1, Partner p2) {
                int ret = 0;
                if(p1.getDetails() == null && p2.getDetails() == null) {
                    ret = 0;
                } else if(p1.getDetails() == null) {
                    ret = 1;
                } else if(p2.getDetails() == null) {
                    ret = -1;
                }else{
                    ret = p1.getDetails().toLowerCase().compareTo(p2.getDetails().toLowerCase());
                }
                return ret;
            }
        });

        notifyDataSetChanged();
    }

    final class ViewHolder {
        @Bind(R.id.icon_image)
        CircleImageView iconImage;

        @Bind(R.id.name)
        TextView nameTextView;

        @Bind(R.id.details)
        TextView detailsTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // Height is the screen width minus the converted margin, halved with truncation: 1081
            // and 48 give (int) 1033.0 / 2 = 516 pixels.
            int screenWidth = GeneralUtil.getScreenSize(TelratixApplication.getAppContext()).getWidth();
            int itemHeight = (int)(screenWidth - GeneralUtil.convertDpToPixel(16.0f, TelratixApplication.getAppContext())) / 2;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            view.setLayoutParams(params);
        }
    }
}
