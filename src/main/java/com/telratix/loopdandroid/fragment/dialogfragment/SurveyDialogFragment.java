/*
 * Runs a survey inside a blurred dialog: first a welcome screen, then one question at a time, then
 * a thanks screen. onCreateView binds the views and subscribes to the survey loaded from the
 * user's Realm, and the loaded Survey fills in the welcome and thanks texts. Start hides the
 * welcome screen and shows the first question. Submit checks the input and stores the answer in
 * mAnswers before moving on. After the last question, the answers are posted to the server as JSON
 * and a SurveyFinishedEvent is sent. When the sequent flag is set, Skip and Complete ask the
 * application whether another survey dialog should follow.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.Constant;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.SurveyOptionsAdapter;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.SurveyFinishedEvent;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.Survey;
import com.telratix.loopdandroid.model.SurveyAnswer;
import com.telratix.loopdandroid.model.SurveyQuestion;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.RatingView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class SurveyDialogFragment extends BlurDialogFragment {
	public static final String TAG = "SurveyDialogFragment";
	
	private final static String ARG_SURVEY_ID = "ARG_SURVEY_ID";
	private final static String ARG_IS_SHOW_SEQUENT = "ARG_IS_SHOW_SEQUENT";

	@Inject UserService mUserService;
	@Bind(R.id.survey_starting_buttons_layout) LinearLayout mSurveyStartingButtonsLayout;
	@Bind(R.id.thanks_text) TextView mThanksText;
	@Bind(R.id.rating_view) RatingView mRatingView;
	@Bind(R.id.event_name) TextView mEventNameText;
	@Bind(R.id.question_number) TextView mQuestionNumberText;
	@Bind(R.id.complete_btn) Button mCompleteButton;
	@Bind(R.id.question) TextView mQuestion;
	@Bind(R.id.options_list) ListView mOptionsListView;
	@Bind(R.id.welcome_text) TextView mWelcomeText;
	@Bind(R.id.questions_layout) LinearLayout mQuestionsLayout;
	@Bind(R.id.answer_text) EditText mAnswerText;
	@Bind(R.id.submit_btn) Button mSubmitButton;
	
	/**
	 * Index of the question on screen. It is -1 before Start, so the first call to
	 * showNextQuestion moves it to 0, and it equals the question count once the thanks screen is
	 * up.
	 */
	private int mCurrentQuestionIndex = -1;
	/**
	 * Type of the question on screen, which saveAnswer uses to decide which input view to read.
	 */
	private String mCurrentQuestionType;
	/**
	 * Stays null until onCreate finds arguments.
	 */
	private Long mSurveyId; //survey id
	private Survey mSurvey;
	/**
	 * Holds only answers that passed saveAnswer's checks, in question order, and is uploaded in a
	 * single request at the end.
	 */
	private List<SurveyAnswer> mAnswers = new ArrayList<>();
	/**
	 * A new adapter is built for each options question, so it always belongs to the question
	 * currently shown.
	 */
	private SurveyOptionsAdapter mOptionsAdapter;
	
	/**
	 * Both values go into the arguments Bundle, so they survive recreation of the fragment.
	 */
	public static SurveyDialogFragment newInstance(long surveyId, boolean isShowSequent) {
		SurveyDialogFragment fragment = new SurveyDialogFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_SURVEY_ID, surveyId);
		args.putBoolean(ARG_IS_SHOW_SEQUENT, isShowSequent);
		fragment.setArguments(args);
		return fragment;
	}

	private View mRootLayout;
	private boolean mIsShowSequent;

	public SurveyDialogFragment() {}

	/**
	 * Records the survey as skipped through the application and closes the dialog. Then, if
	 * sequent display was requested and an activity is still attached, the application is asked to
	 * check for another survey.
	 */
	@OnClick(R.id.skip_btn) public void onSkipButtonClick() {
		TelratixApplication.addSkipedSurveys(mSurveyId);
		dismiss();
		if (mIsShowSequent && getActivity() != null) {
			TelratixApplication app = (TelratixApplication) getActivity().getApplication();
			app.checkSurveyDialog(getActivity());
		} 
	}

	/**
	 * Order matters here. showNextQuestion moves the index from -1 to 0, and it dismisses the
	 * dialog instead if the survey never loaded.
	 */
	@OnClick(R.id.start_btn) public void onStartButtonClick() {
		hideWelcomeLayout();
		showQuestionsLayout();
		showNextQuestion();
	}
	
	/**
	 * When saveAnswer rejects the input, the same question stays on screen; the toast explaining
	 * why is shown inside saveAnswer.
	 */
	@OnClick(R.id.submit_btn) public void onSubmitButtonClick() {
		if (saveAnswer()) {
			showNextQuestion();
		}
	}
	
	/**
	 * Ignored while the base class reports its loading view as showing.
	 */
	@OnClick(R.id.complete_btn) public void onCompleteButtonClick() {
		if (!isLoadingViewShowing()) {
			dismiss();
			if (mIsShowSequent) {
				TelratixApplication app = (TelratixApplication) getActivity().getApplication();
				app.checkSurveyDialog(getActivity());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills in mUserService, which bindLayoutWithDb and saveAnswer both use, so it has to
		// happen before onCreateView.
		UserServiceComponent.Initializer.init().inject(this);
		if (getArguments() != null) {
			mSurveyId = getArguments().getLong(ARG_SURVEY_ID);
			mIsShowSequent = getArguments().getBoolean(ARG_IS_SHOW_SEQUENT);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		mRootLayout = inflater.inflate(
				R.layout.dialog_fragment_survey, container, false);
		setCloseButtonClickListener(mRootLayout, TAG);
		// Must run before bindLayoutWithDb, because initLayout writes into these bound fields.
		ButterKnife.bind(this, mRootLayout);
		
		bindLayoutWithDb();
		
		return mRootLayout;
	}

	private void bindLayoutWithDb() {
		// Results are observed on the main thread because onNext updates views. On an error, the
		// failure is logged and toasted and mSurvey stays null, so pressing Start later dismisses
		// the dialog.
		mUserService.getSurveysByIdFromDB(DbHandler.getInstance().getUserRealm(), mSurveyId)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Survey>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					Logger.e("getSurveysByIdFromDB error: " +  e.getMessage());
					toast(e);
				}

				@Override
				public void onNext(Survey survey) {
					// Kept so showNextQuestion and saveAnswer can read the questions from it.
					mSurvey = survey;
					initLayout(survey);
				}
			});
	}
	
	private void initLayout(Survey survey) {
		mUserService.getSurveysByIdFromDB(DbHandler.getInstance().getUserRealm(), mSurveyId);
		mEventNameText.setText(survey.getName());
		mWelcomeText.setText(GeneralUtil.replaceNonBreakingSpace(survey.getWelcomeText()));
		mWelcomeText.setLinkTextColor(Color.WHITE);
		mThanksText.setText(GeneralUtil.replaceNonBreakingSpace(survey.getThanksText()));
		mThanksText.setLinkTextColor(Color.WHITE);
	}
	
	private void showNextQuestion() {
		// If the survey was not loaded or is no longer valid, for example removed from the Realm,
		// the dialog closes instead of reading it.
		if (mSurvey == null || !mSurvey.isValid()) {
			dismiss();
			return;
		}
		mCurrentQuestionIndex++;
		// Worked example: with 3 questions, the index goes 0, 1, 2 as Start and two successful
		// Submits are pressed; the third successful Submit makes it 3, which is at least 3, so the
		// thanks screen appears, the upload starts and the finished event is posted. A survey with
		// no questions reaches this branch directly from Start.
		if (mCurrentQuestionIndex >= mSurvey.getSurveyQuestions().size()) {
			initThanksLayout();
			uploadAnswersAsync();
			EventBus.getDefault().post(new SurveyFinishedEvent(mSurvey, true));
		} else {
			// The format receives the 1-based position and the total, for example 2 and 3 for the
			// second of three questions.
			mQuestionNumberText.setText(String.format(TelratixApplication.getResString(R.string.survey_question_number_hint), mCurrentQuestionIndex + 1, mSurvey.getSurveyQuestions().size()));
			SurveyQuestion question = mSurvey.getSurveyQuestions().get(mCurrentQuestionIndex);
			if ("text".equals(question.getType())) {
				initTextQuestion(question);
			} else if ("rating".equals(question.getType())) {
				initRatingQuestion(question);
			} else if ("options".equals(question.getType())) {
				initOptionsQuestion(question);
			}
			// Set after the views are prepared, so that saveAnswer reads this type when Submit is
			// pressed.
			mCurrentQuestionType = question.getType();
		}
	}

	/**
	 * @return If successfully saved an answer
	 */
	private boolean saveAnswer() {
		boolean isSuccess = false;
		// Assumes mSurvey is loaded and mCurrentQuestionIndex is valid; both hold once Start has
		// shown a question, and only then is the submit button visible.
		SurveyAnswer answer = new SurveyAnswer();
		// A logged-in user is recorded by id and email; otherwise the interviewee is "anonymous"
		// and no user id is set.
		if (mUserService.isLogin()) {
			answer.setUserId(mUserService.getCurrentUser().getId());
			answer.setInterviewee(mUserService.getCurrentUser().getEmail());
		} else {
			answer.setInterviewee("anonymous");
		}
		
		answer.setSurveyQuestionId(mSurvey.getSurveyQuestions().get(mCurrentQuestionIndex).getId());
		if ("text".equals(mCurrentQuestionType)) {
			// Example: "  great " is saved as "great" and the field is cleared. Input made only of
			// spaces trims to empty, shows a toast and adds nothing.
			String answerText = mAnswerText.getText().toString().trim();
			if (answerText.length() > 0) {
				answer.setAnswer(answerText);
				mAnswerText.setText("");
				mAnswers.add(answer);
				isSuccess = true;
			} else {
				toast(R.string.type_something);
			}
		} else if ("rating".equals(mCurrentQuestionType)) {
			int rating = mRatingView.getRating();
			// A rating of 0 means none was chosen. After saving, the view is reset to 0 so the
			// next rating question starts empty.
			if (rating > 0) {
				answer.setRating(rating);
				mRatingView.setRating(0);
				mAnswers.add(answer);
				isSuccess = true;
			} else {
				toast(R.string.give_a_rating);	
			}
		} else if ("options".equals(mCurrentQuestionType)) {
			// The selection comes from the adapter, which the item click listener in
			// initOptionsQuestion updates.
			if (mOptionsAdapter.getSelectedOption() != null) {
				answer.setOption(mOptionsAdapter.getSelectedOption());
				mAnswers.add(answer);
				isSuccess = true;
			} else {
				toast(R.string.select_one);	
			}
		}
		
		// A type that matches none of the three branches returns false without showing a toast.
		return isSuccess;
	}
	
	private void uploadAnswersAsync() {
		// Returns early when there is nothing to send, which happens with a survey that has no
		// questions.
		if (mAnswers.size() == 0) {
			return;
		}
		OkHttpClient client = new OkHttpClient();
		// Sets the client's SSL socket factory from the keystore bundled as a raw resource.
		GeneralUtil.setOkHttpClientSSLSocketFactory(TelratixApplication.getAppContext(), R.raw.ssl_keystore, "telratix123", client);
		// OkHttp calls authenticate when the server answers with an authentication challenge, and
		// the request returned here is sent again with basic credentials. Returning null from
		// authenticateProxy leaves proxy challenges unanswered, so the proxy's response is passed
		// through.
		client.setAuthenticator(new Authenticator() {

			@Override
			public Request authenticateProxy(Proxy proxy, Response response)
					throws IOException {
				return null;
			}

			@Override
			public Request authenticate(Proxy proxy, Response response) throws IOException {
				String credential = Credentials.basic("<API_USER>", "<API_PASSWORD>");
				return response.request().newBuilder().header("Authorization", credential).build();
			}
		});

		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		// Gson turns the list into a JSON array, with one object per answer.
		String jsonStr = TelratixApplication.GSON.toJson(mAnswers);
		RequestBody body = RequestBody.create(JSON, jsonStr);
		Request.Builder builder = new Request.Builder()
		          .url(Constant.SERVER_API_URL + "/SurveyAnswers")
		          .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()))
		          .post(body);
		// addHeader appends rather than replaces, so removing the header first leaves a single
		// Authorization value, the user's token.
		if (mUserService.isLogin()) {
			builder.removeHeader("Authorization");
			builder.addHeader("Authorization", mUserService.getCurrentUser().getToken().getValue());
		}
		Request request = builder.build();
		Logger.d("uploadAnswersAsync start, size: " + mAnswers.size());
		// enqueue returns immediately and the callbacks run on OkHttp's background thread, which
		// is why they only log and touch no views. A failed upload is logged and not retried.
		client.newCall(request).enqueue(new Callback() {
			
			@Override
			public void onResponse(Response response) throws IOException {
				if (!response.isSuccessful()) {
					// Calling string() reads the whole error body and closes it.
					Logger.e("uploadAnswersAsync is not success: " + response + ", body: " + response.body().string());
				} else {
					Logger.d("uploadAnswersAsync succeess");
					// Closing the unread body releases the connection.
					response.body().close();
				}
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
				Logger.e("uploadAnswersAsync error" + e);
			}
		});
	}
		
	/**
	 * Each of the three init methods shows exactly one input view and hides the other two.
	 */
	private void initTextQuestion(SurveyQuestion question) {
		mQuestion.setText(GeneralUtil.replaceNonBreakingSpace(question.getText()));
		mQuestion.setLinkTextColor(Color.WHITE);
		mAnswerText.setVisibility(View.VISIBLE);
		mRatingView.setVisibility(View.GONE);
		mOptionsListView.setVisibility(View.GONE);
	}
	
	private void initRatingQuestion(SurveyQuestion question) {
		mQuestion.setText(question.getText());
		mQuestion.setLinkTextColor(Color.WHITE);
		mAnswerText.setVisibility(View.GONE);
		mRatingView.setVisibility(View.VISIBLE);
		mOptionsListView.setVisibility(View.GONE);
	}
	
	private void initOptionsQuestion(SurveyQuestion question) {
		mQuestion.setText(question.getText());
		mQuestion.setLinkTextColor(Color.WHITE);
		mAnswerText.setVisibility(View.GONE);
		mRatingView.setVisibility(View.GONE);
		mOptionsListView.setVisibility(View.VISIBLE);
		// Built from the current question's options; a new adapter starts with no selection unless
		// SurveyOptionsAdapter sets one itself.
		mOptionsAdapter = new SurveyOptionsAdapter(getActivity(), question.getOptionsNormal());
		mOptionsListView.setAdapter(mOptionsAdapter);
		mOptionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only records the chosen position; nothing is saved until Submit is pressed.
				mOptionsAdapter.setSelectedIndex(position);
			}
		});
	}
	
	private void showQuestionsLayout() {
		mQuestionsLayout.setVisibility(View.VISIBLE);
		mSubmitButton.setVisibility(View.VISIBLE);
	}
	
	private void hideQuestionsLayout() {
		mQuestionsLayout.setVisibility(View.GONE);
		mSubmitButton.setVisibility(View.GONE);
	}
	
	private void hideWelcomeLayout() {
		mWelcomeText.setVisibility(View.GONE);
		mSurveyStartingButtonsLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Replaces the questions layout and submit button with the thanks text, and Complete becomes
	 * the way out of the dialog.
	 */
	private void initThanksLayout() {
		hideQuestionsLayout();
		mThanksText.setVisibility(View.VISIBLE);
		mCompleteButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Logged on every resume, using the survey id from the arguments.
		FlurryAgent.logEvent("SurveyPage",
				new FlurryParamBuilder().put("surveyId", mSurveyId).create());
	}
}
