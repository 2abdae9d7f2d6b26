/*
 * Feeds a RecyclerView with rows for a list of Survey objects. Each new row is inflated and themed
 * with the app's main theme colour, and each bind fills in the name and an answered icon. A tap on
 * a row is passed to the fragment's click listener together with the survey bound there. clear and
 * addAll change the same list the adapter was given and then redraw it.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.model.Survey;
import com.telratix.loopdandroid.survey.SurveysFragment;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import java.util.List;

public class SurveysAdapter extends RecyclerView.Adapter<SurveysAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given, so clear and addAll change that same list.
     */
    private final List<Survey> mSurveyList;
    private final SurveysFragment.OnSurveyItemClickListener mListener;
    private Context mContext;

    public SurveysAdapter(Context aContext, List<Survey> items, SurveysFragment.OnSurveyItemClickListener listener) {
        mContext = aContext;
        mSurveyList = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item, parent, false);

        // Theming is applied once per inflated row, to the name view and the line view only, not
        // again on each rebind.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), view, R.id.survey_name, R.id.line);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.initWithData(mSurveyList.get(position));

        // The listener is set again on every bind and reads holder.mSurvey only at tap time, so a
        // recycled row reports the survey it shows now. A null listener turns taps into no-ops.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onSurveyClick(holder.mSurvey);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSurveyList.size();
    }

    /**
     * Both methods change the list and then redraw all rows.
     */
    public void clear() {
        mSurveyList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Survey> surveys) {
        mSurveyList.addAll(surveys);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @Bind(R.id.survey_name)
        TextView mNameView;
        @Bind(R.id.finished_view)
        ImageView mFinishedView;
        public Survey mSurvey;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }

        /**
         * Stores the survey for click handling. A null name is shown as empty text so a recycled
         * row never keeps an earlier survey's name.
         */
        public void initWithData(Survey survey) {
            mSurvey = survey;

            // tvName
            if (survey.getName() != null) {
                mNameView.setText(survey.getName());
            } else {
                mNameView.setText("");
            }

            // finished icon
            if (survey.isHasAnswered()) {
                mFinishedView.setVisibility(View.VISIBLE);
            } else {
                mFinishedView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
