/*
 * Shows each FAQ as a row with a "Q: " question line and an "A: " answer line. getView inflates
 * faq_item only when there is no recycled row it can use. In that case it creates a ViewHolder,
 * which binds the two TextViews through ButterKnife, and stores it in the row's tag. Later calls
 * reuse the holder from the tag and only refill the text from the item at that position.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.FAQ;

import java.util.List;

public class FAQsAdapter extends GenericArrayAdapter<FAQ> {

	public static final String TAG = "FAQsAdapter";
	private Context mContext;

	public FAQsAdapter(Context context, List<FAQ> FAQs) {
		super(context, FAQs);
		this.mContext = context;
	}

	final class ViewHolder {

		@Bind(R.id.question) TextView question; 
		@Bind(R.id.answer) TextView answer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        } 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder currentViewHolder = null;

		// A recycled row without a tag is treated as new, because the holder can only be read from
		// the tag.
		if (rowView == null || rowView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The parent is passed with attachToRoot false, so the row's layout params take effect
			// without adding the row to the list yet.
			rowView = inflater.inflate(R.layout.faq_item, parent, false);
	 		ViewHolder holder = new ViewHolder(rowView);

			rowView.setTag(holder);
			currentViewHolder = holder;
		} else {
			currentViewHolder = (ViewHolder) rowView.getTag();
		}

		FAQ aFAQ = getItem(position);

		// A null question or answer clears the row's current text.
		if (aFAQ.getQuestion() != null) {
			// The prefix is added before replaceNonBreakingSpace runs, so the whole line goes
			// through it.
			currentViewHolder.question.setText(GeneralUtil.replaceNonBreakingSpace("Q: " + aFAQ.getQuestion()));
		} else {
			currentViewHolder.question.setText("");
		}

		if (aFAQ.getAnswer() != null) {
			currentViewHolder.answer.setText(GeneralUtil.replaceNonBreakingSpace("A: " + aFAQ.getAnswer()));
		} else {
			currentViewHolder.answer.setText("");
		}

		return rowView;
	}
}
