/*
 * Shows a blurred dialog with three choices for sorting the speakers list: name, company and
 * title. Each choice posts a SortSpeakersListEvent on the default EventBus, carrying the app page
 * id and the chosen key, and then dismisses the dialog, so the sorting itself is done by whoever
 * subscribes to that event. The page id travels through the arguments Bundle that newInstance sets
 * and is read back in onCreate. onResume logs a page view tagged with the same id.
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
import com.telratix.loopdandroid.eventbus.SortSpeakersListEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.speakers.SpeakersFragment;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.LetterSpacingTextView;

import de.greenrobot.event.EventBus;

/**
 * Dialog letting the user choose how the speakers list is sorted.
 */
public class SpeakersSortingDialogFragment extends BlurDialogFragment {
	public final static String TAG = "SpeakersSortingDialogFragment";
	/**
	 * The key under which newInstance stores the page id and onCreate reads it back.
	 */
	private final static String ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID";
	/**
	 * Stays 0 when the fragment has no arguments, and that 0 is then what both the sort events and
	 * the analytics event carry.
	 */
	private long mAppPageId;

	public SpeakersSortingDialogFragment() {
	}

	/**
	 * Use this instead of the constructor. Keeping the id in the arguments Bundle lets the
	 * framework restore it when it recreates the fragment, because recreation goes through the
	 * empty constructor, which sets no id.
	 */
	public static SpeakersSortingDialogFragment newInstance(long appPageId) {
		final SpeakersSortingDialogFragment fragment = new SpeakersSortingDialogFragment();
		final Bundle args = new Bundle();
		args.putLong(ARG_PARAM_APP_PAGE_ID, appPageId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mAppPageId = args.getLong(ARG_PARAM_APP_PAGE_ID);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		View rootLayout = inflater.inflate(
				R.layout.dialog_fragment_speakers_sorting, container, false);
		// Wires the layout's close button through the base class, passing TAG.
		setCloseButtonClickListener(rootLayout, TAG);
		LetterSpacingTextView titleTextView = (LetterSpacingTextView) rootLayout
				.findViewById(R.id.title);
		titleTextView.setSpacing(10f);
		titleTextView.setText(TelratixApplication.getResString(R.string.sort_by));
		View nameButton = rootLayout
				.findViewById(R.id.name_button);
		// Each of the three buttons posts its key first and only then dismisses the dialog. The
		// 300 passed in is the listener's debounce interval.
		nameButton.setOnClickListener(new DebouncedOnClickListener(300) {
			@Override
			public void onDebouncedClick(View v) {
				invokeSortList(SpeakersFragment.SPEAKERS_SORT_KEY.NAME);
				dismiss();
			}
		});
		View compButton = rootLayout
				.findViewById(R.id.company_button);
		compButton.setOnClickListener(new DebouncedOnClickListener(300) {
			@Override
			public void onDebouncedClick(View v) {
				invokeSortList(SpeakersFragment.SPEAKERS_SORT_KEY.COMPANY);
				dismiss();
			}
		});
		View titleButton = rootLayout
				.findViewById(R.id.title_button);
		titleButton.setOnClickListener(new DebouncedOnClickListener(300) {
			@Override
			public void onDebouncedClick(View v) {
				invokeSortList(SpeakersFragment.SPEAKERS_SORT_KEY.TITLE);
				dismiss();
			}
		});

		return rootLayout;
	}

	private void invokeSortList(SpeakersFragment.SPEAKERS_SORT_KEY key) {
		// Posts to the default bus, so every registered subscriber receives the key together with
		// mAppPageId.
		EventBus.getDefault().post(new SortSpeakersListEvent(mAppPageId, key));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the dialog logs the page view again.
		FlurryAgent.logEvent("SpeakerSortingPage",
				new FlurryParamBuilder().put("appPageId", mAppPageId).create());
	}
}
