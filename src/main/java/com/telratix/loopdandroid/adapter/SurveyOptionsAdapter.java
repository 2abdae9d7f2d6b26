/*
 * Shows a list of survey answer strings in which at most one row carries a visible check mark.
 * getView reuses recycled rows through a holder stored in the row's tag, and the check mark is
 * shown only for the position equal to mSelectedIndex. setSelectedIndex changes that position and
 * asks the list to redraw. getSelectedOption reads it back as the option text.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

import java.util.List;

public class SurveyOptionsAdapter extends GenericArrayAdapter<String> {
    public static final String TAG = "SurveyOptionsAdapter";
    /**
     * Position of the checked option; -1 means nothing is selected, so no row shows its check
     * mark.
     */
    private
    int mSelectedIndex = -1;

    public SurveyOptionsAdapter(Context context, List<String> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SurveyOptionItemViewHolder holder;

        // A new row is inflated and its holder is stored as the tag only when there is no recycled
        // view; a recycled row returns its existing holder from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.survey_option_item, parent, false);
            holder = new SurveyOptionItemViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (SurveyOptionItemViewHolder) convertView.getTag();
        }

        String optionText = getItem(position);
        holder.option.setText(optionText);

        // The check mark is set on every bind, visible or not, because a recycled row may still
        // show the mark from the position it held before.
        if (mSelectedIndex == position) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Any int is accepted; a value outside 0..count-1 leaves every check mark hidden.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;

        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected or the stored index no longer fits the list, e.g.
     * index 3 after the list shrinks to 2 items.
     */
    public String getSelectedOption() {
        if (mSelectedIndex >= 0 && mSelectedIndex < getCount()) {
            return getItem(mSelectedIndex);
        }

        return null;
    }

    final class SurveyOptionItemViewHolder {
        @Bind(R.id.option)
        TextView option;
        @Bind(R.id.checkmark)
        ImageView checkMark;

        private SurveyOptionItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
