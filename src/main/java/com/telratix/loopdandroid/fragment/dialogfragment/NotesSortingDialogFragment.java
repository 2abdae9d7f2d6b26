/*
 * Shows a "sort by" dialog with name and date buttons for a notes list. The page id travels from
 * newInstance through the fragment arguments to onCreate. A button tap posts a SortNoteListEvent
 * on the default EventBus, carrying that id and the chosen NotesFragment sort key, and then
 * dismisses the dialog. The actual sorting is left to the event's subscribers. Flurry logs a page
 * view tagged with the id on each resume.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.eventbus.SortNoteListEvent;
import com.telratix.loopdandroid.fragment.NotesFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.LetterSpacingTextView;

import de.greenrobot.event.EventBus;

public class NotesSortingDialogFragment extends BlurDialogFragment {

    public static final String TAG = "NotesFilterDialogFragment";
    /**
     * Bundle key shared by newInstance, which writes the page id, and onCreate, which reads it.
     */
    private static final String ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID";
    /**
     * Left at 0 if no arguments were set.
     */
    private long mAppPageId;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param appPageId appPageId
     * @return A new instance of fragment
     */
    public static NotesSortingDialogFragment newInstance(long appPageId) {
        NotesSortingDialogFragment fragment = new NotesSortingDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM_APP_PAGE_ID, appPageId);
        // Keeping the id in the arguments lets it come back after the system recreates the
        // fragment with the no-argument constructor.
        fragment.setArguments(args);
        return fragment;
    }

    public NotesSortingDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAppPageId = getArguments().getLong(ARG_PARAM_APP_PAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_notes_sorting, container, false);
        // Uses the close-button handling inherited from BlurDialogFragment.
        setCloseButtonClickListener(rootLayout,TAG);
        LetterSpacingTextView titleTextView = (LetterSpacingTextView)rootLayout.findViewById(R.id.title);
        titleTextView.setSpacing(10f);
        titleTextView.setText(TelratixApplication.getResString(R.string.sort_by));

        // Each button is debounced at 300 ms, so a double tap sends one event. Posting comes
        // before dismiss so the selection is still delivered.
        rootLayout.findViewById(R.id.name_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(NotesFragment.NOTES_SORT_KEY.NAME);
                NotesSortingDialogFragment.this.dismiss();
            }
        });
        rootLayout.findViewById(R.id.date_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(NotesFragment.NOTES_SORT_KEY.DATE);
                NotesSortingDialogFragment.this.dismiss();
            }
        });
        return rootLayout;
    }

    /**
     * Every registered SortNoteListEvent subscriber on the default bus receives the event. The
     * page id says which page's notes to reorder.
     */
    private void invokeSortList(NotesFragment.NOTES_SORT_KEY sortKey) {
        EventBus.getDefault().post(new SortNoteListEvent(mAppPageId,sortKey));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged each time the dialog resumes, not only when it is first shown.
        FlurryAgent.logEvent("NotesSortingPage",new FlurryParamBuilder()
                .put("appPageId",mAppPageId)
                .create());
    }
}
