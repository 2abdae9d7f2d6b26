package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.GameItem;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Grid adapter for game items. Each cell shows an icon, a name and details, plus a checked panel
 * that is visible only for checked games.
 */
public class GamesAdapter extends GenericArrayAdapter<GameItem> {

    public static final String TAG = "ScavengersAdapter";

    public GamesAdapter(Context context, List<GameItem> noteItemList) {
        super(context, noteItemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteGridItemViewHolder holder;
        // Reuse the recycled view and its cached holder when available, otherwise inflate a new one.
        if (convertView != null && convertView.getTag() != null) {
            holder = (NoteGridItemViewHolder) convertView.getTag();
        } else {
            // A convertView with no tag is not reused. A fresh view is inflated and gets its own
            // holder.
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.scavenger_grid_item, parent, false);

            // The item height is half of the screen width minus 16dp.
            int screenWidth = GeneralUtil.getScreenSize(TelratixApplication.getAppContext()).getWidth();
            // The cast to int happens before the division, so odd results are truncated. For
            // example, a 1080px wide screen with 16dp at 3x density (48px) gives (1080 - 48) / 2 =
            // 516px.
            int height = ((int) (screenWidth - GeneralUtil.convertDpToPixel(16, TelratixApplication.getAppContext()))) / 2;
            // The height is set only when the view is inflated. Recycled views keep the height
            // computed at that time.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            // Now define the view holder for this new view.
            holder = new NoteGridItemViewHolder();
            holder.iconImage = (CircleImageView) convertView.findViewById(R.id.icon_image);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
            holder.nameInCheckedPanelTextView = (TextView) convertView.findViewById(R.id.company);
            holder.detailsTextView = (TextView) convertView.findViewById(R.id.details);
            holder.checkedTimeTextView = (TextView) convertView.findViewById(R.id.checked_time);
            holder.checkedPanelLayout = (RelativeLayout) convertView.findViewById(R.id.checked_panel);

            // Init view theme:
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), convertView, R.id.data_layout, R.id.name, R.id.details, R.id.checked_panel);
            // The theme is applied only at inflation, so a theme change shows only on newly
            // inflated cells.
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainThemeOpposite(), convertView, R.id.check_icon, R.id.company, R.id.checked_time);

            // Cache the viewHolder object inside the fresh view.
            convertView.setTag(holder);
        }

        // Now fill the game info.
        final GameItem gameItem = getItem(position);

        // Since the views will be the recycled one, they may contain residual data. So reset the visibility of panel and the content of views:
        if (gameItem.isChecked()) {
            holder.checkedPanelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkedPanelLayout.setVisibility(View.GONE);
        }

        if (gameItem.getName() != null) {
            holder.nameTextView.setText(gameItem.getName());
            // The checked panel repeats the game name in its own text view.
            holder.nameInCheckedPanelTextView.setText(gameItem.getName());
        } else {
            // Both name views are cleared when there is no name, so a recycled cell never keeps
            // the previous game's name.
            holder.nameTextView.setText("");
            holder.nameInCheckedPanelTextView.setText("");
        }

        if (gameItem.getDetails() != null) {
            holder.detailsTextView.setText(gameItem.getDetails());
        } else {
            holder.detailsTextView.setText("");
        }

        // Clearing the icon first keeps a recycled cell from showing the previous game's icon
        // until the new one loads.
        holder.iconImage.setImageResource(android.R.color.transparent);
        if (gameItem.getIconUrl() != null) {
            Glide.with(TelratixApplication.getAppContext())
                    .load(gameItem.getIconUrl())
                    // Load the default image when something wrong happens.
                    .error(R.mipmap.ic_launcher)
                    .crossFade().into(holder.iconImage);

        } else {
            // Without a URL, the launcher icon is shown directly. This is the same image used when
            // loading fails.
            holder.iconImage.setImageResource(R.mipmap.ic_launcher);
        }

        // Done! Return the View:
        return convertView;
    }

    /**
     * Describes a note item view holder.
     */
    final class NoteGridItemViewHolder {

        CircleImageView iconImage;
        TextView nameTextView;
        TextView nameInCheckedPanelTextView;
        TextView detailsTextView;
        TextView checkedTimeTextView;
        RelativeLayout checkedPanelLayout;

    }

}
