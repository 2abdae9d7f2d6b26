/*
 * Pages through discovered users, one profile card per UserRelationship. The constructor inflates
 * one card per relationship up front and keeps them in a list whose indices match the relationship
 * list. instantiateItem rebinds the card at a position each time it is shown: text, avatar,
 * interest tags, theme colours, button backgrounds and which relationship button is visible.
 * Button taps are forwarded by position to an optional OnItemButtonsClickListener. removeView
 * drops a card by detaching the adapter and attaching it again, which makes the pager rebuild its
 * pages from the shorter list.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class DiscoveredUserProfilePagerAdapter extends PagerAdapter{

    public static final String TAG = "DiscoveredUserProfilePagerAdapter";

    public interface OnItemButtonsClickListener{
        public void onGoProfilePageButtonClick(int position);
        public void onSendRequestButtonClick(int position);
    }


    private Context mContext;
    /**
     * Source of the data for each card, read by position in instantiateItem; removeView does not
     * change this list.
     */
    private List<UserRelationship> mUserRelationships;
    /**
     * One pre-inflated card per relationship. getCount reports its size, so it decides how many
     * pages the pager shows.
     */
    private List<View> mPagerItemViewList = new ArrayList<>();
    /**
     * Optional; stays null until set, and taps are ignored while it is null.
     */
    private OnItemButtonsClickListener mOnItemButtonsClickListener;


    public DiscoveredUserProfilePagerAdapter(Context context, List<UserRelationship> userRelationshipList){
        mContext = context;
        mUserRelationships = userRelationshipList;
        // The cards are built before the first getCount call, so the pager sees the full page
        // count as soon as the adapter is attached.
        initViewList();
    }

    private void initViewList(){
        // With no context, no cards are inflated and the pager shows zero pages.
        if(mContext == null) return;
        mPagerItemViewList.clear();
        for(int i=0; i<mUserRelationships.size(); i++){
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent, because the pager attaches each card itself in
            // instantiateItem.
            mPagerItemViewList.add(inflater.inflate(R.layout.discovered_user_profile_item, null));
        }
    }

    @Override
    public void destroyItem (ViewGroup container, final int position, Object object) {
        // Removes the card stored at this index, not the object argument, so the view list must
        // still line up with the pager's positions when this runs.
        container.removeView(mPagerItemViewList.get(position)); // Remove the page
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemViewInstance = null;

        // Guards positions past the end of the relationship list; in that case nothing is added to
        // the container.
        if(position >= mUserRelationships.size()) return null;

        UserRelationship relationship = mUserRelationships.get(position);
        // The card is reused and rebound every time the page is shown, so each bind must overwrite
        // everything it sets.
        itemViewInstance = mPagerItemViewList.get(position);

        // Update UI
        updateLayout(itemViewInstance, relationship, position);

        FlowLayout interestsFlowLayout = (FlowLayout) itemViewInstance.findViewById(
                R.id.interests_tag_layout);

        // With a null interest list the tag layout is left as it was; with a list, the old tags
        // are cleared and rebuilt.
        if(relationship.getUserInfo().getInterestList() != null)
            updateInterestItems(interestsFlowLayout, relationship.getUserInfo().getInterestList());

        // Applies the main theme to the listed text views and buttons of this card.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                itemViewInstance, R.id.firstname, R.id.lastname, R.id.title, R.id.at, R.id.company, R.id.status,
                R.id.line1, R.id.send_request_button, R.id.go_profile_button);

        // Button text color for request sent button
        int textColor;
        // Only the exact theme name "LIGHT" gives black text; any other value, including other
        // spellings, gives white. The same colour is used below to colour the unpressed button
        // backgrounds.
        if( TelratixApplication.getAppConfigs().getTheme()
                .getMainTheme().equals("LIGHT")){
            textColor = Color.BLACK;
        }else{
            textColor = Color.WHITE;
        }
        ((Button)itemViewInstance.findViewById(R.id.request_sent_button)).setTextColor(textColor);

        // Send requested button
        Drawable sendRequestButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(
                GeneralUtil.changeImageColor(TelratixApplication.getAppContext(),
                ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.bg_send_request_button_unpressed),
                        textColor ),
                ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.bg_send_request_button_pressed)
        );

        // Go to profile button
        Drawable goProfileButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(
                GeneralUtil.changeImageColor(TelratixApplication.getAppContext(),
                ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.bg_send_request_button_unpressed),
                        textColor
                ),
                ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.bg_send_request_button_pressed)
        );

        // Setting a background resets padding, so keep the original one
        Button sendRequestButton = (Button) itemViewInstance.findViewById(R.id.send_request_button);
        // Both buttons get the send-request button's padding, so the two must share the same
        // padding in the layout.
        Button goProfileButton = (Button) itemViewInstance.findViewById(R.id.go_profile_button);
        int paddingLeft = sendRequestButton.getPaddingLeft();
        int paddingTop = sendRequestButton.getPaddingTop();
        int paddingRight = sendRequestButton.getPaddingRight();
        int paddingBottom = sendRequestButton.getPaddingBottom();
        sendRequestButton.setBackground(sendRequestButtonColorReplacedDrawable);
        goProfileButton.setBackground(goProfileButtonColorReplacedDrawable);
        sendRequestButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Padding is restored only after both backgrounds are set, because setting a background
        // replaces it.
        goProfileButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        
        // Inserts at index 0; the pager matches pages by the returned object through
        // isViewFromObject, not by child order.
        container.addView(itemViewInstance, 0);//add view
        return itemViewInstance;
    }

    /**
     * Fills one card from a relationship and wires its buttons; the click handlers capture this
     * position, so they report the page index this card had when it was bound.
     */
    private void updateLayout(View view, final UserRelationship relationship, final int position){
        TextView firstNameTextView = (TextView) view.findViewById(R.id.firstname);
        TextView lastNameTextView = (TextView) view.findViewById(R.id.lastname);
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        TextView companyTextView = (TextView) view.findViewById(R.id.company);

        CircleImageView avatarImage = (CircleImageView) view.findViewById(R.id.avatar_image);

        Button sendRequestButton = (Button) view.findViewById(R.id.send_request_button);
        Button goProfileButton = (Button) view.findViewById(R.id.go_profile_button);
        Button requestSentButton = (Button) view.findViewById(R.id.request_sent_button);

        UserInfo userInfo = relationship.getUserInfo();

        // Null and empty strings are both shown as empty text, so a rebind clears any earlier
        // value.
        if(userInfo.getFirstname() != null && !userInfo.getFirstname().isEmpty())
            firstNameTextView.setText(userInfo.getFirstname());
        else firstNameTextView.setText("");

        if(userInfo.getLastname() != null && !userInfo.getLastname().isEmpty())
            lastNameTextView.setText(userInfo.getLastname());
        else lastNameTextView.setText("");

        if(userInfo.getTitle() != null && !userInfo.getTitle().isEmpty())
            titleTextView.setText(userInfo.getTitle());
        else titleTextView.setText("");

        // The "at" separator is shown only when there is an organisation, so an empty company
        // never leaves a dangling separator.
        if(userInfo.getOrganization() != null && !userInfo.getOrganization().isEmpty()){
            companyTextView.setText(userInfo.getOrganization());
            view.findViewById(R.id.at).setVisibility(View.VISIBLE);
        }else{
            companyTextView.setText("");
            view.findViewById(R.id.at).setVisibility(View.GONE);
        }

        // Clears the previous picture before loading, so a rebound card does not show stale
        // content.
        avatarImage.setImageResource(android.R.color.transparent);
        if( userInfo.getAvatar() != null){
            // Use Glide to do image caching and other stuff
            Glide.with(avatarImage.getContext())
                    .load(userInfo.getAvatar())
                    .error(R.drawable.default_profile_image)
                    .crossFade()
                    .into(avatarImage);
        }else{
            // Sets the default profile image directly when there is no avatar URL.
            avatarImage.setImageResource(R.drawable.default_profile_image);
        }

        // New debounced listeners replace the old ones on each bind, keeping the captured position
        // current.
        goProfileButton.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if(mOnItemButtonsClickListener != null)
                    mOnItemButtonsClickListener.onGoProfilePageButtonClick(position);
            }
        });

        sendRequestButton.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if(mOnItemButtonsClickListener != null)
                    mOnItemButtonsClickListener.onSendRequestButtonClick(position);
            }
        });

        // A status that matches none of the three cases leaves the buttons' visibility as it was
        // from the previous bind or the layout.
        switch (relationship.getRelationshipStatus()){
            case UserRelationship.RELATIONSHIP_STATUS_NONE:
                // No contact: only the send request button is shown
                goProfileButton.setVisibility(View.INVISIBLE);
                requestSentButton.setVisibility(View.INVISIBLE);
                sendRequestButton.setVisibility(View.VISIBLE);
                break;
            case UserRelationship.RELATIONSHIP_STATUS_REQUEST_SENT:
                // Request sent: only the request sent button is shown
                goProfileButton.setVisibility(View.INVISIBLE);
                requestSentButton.setVisibility(View.VISIBLE);
                sendRequestButton.setVisibility(View.INVISIBLE);
                break;

            case UserRelationship.RELATIONSHIP_STATUS_IN_CONTACTS:
                // In contact: only the go to profile button is shown
                goProfileButton.setVisibility(View.VISIBLE);
                requestSentButton.setVisibility(View.INVISIBLE);
                sendRequestButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Creates one tag view with dark text and a rounded border, themes it, and adds it to the end
     * of the flow layout. The view is also returned, although updateInterestItems does not use it.
     */
    private TextView addInterestItem(FlowLayout containerFlowLayout, String interest){
        TextView newInterestItem = new TextView(mContext);
        newInterestItem.setTextColor(mContext.getResources().getColor(R.color.dark_text_color));
        newInterestItem.setText(interest);
        newInterestItem.setBackgroundResource(R.drawable.bg_rounded_border_tags_thick);

        ViewThemeHelper.initViewTheme(TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                newInterestItem);
        containerFlowLayout.addView(newInterestItem);
        return newInterestItem;
    }

    private void updateInterestItems(FlowLayout containerFlowLayout, List<String> interestList){
        // Clears the old tags first, because the same card is rebound each time it is shown.
        containerFlowLayout.removeAllViews();
        for(String aInterest : interestList){
            addInterestItem(containerFlowLayout, aInterest);
        }
    }

    /**
     * Detaching and reattaching the adapter makes the pager discard its pages and rebuild them
     * from the new count. Only the card is removed; the relationship list keeps its entry, so
     * later positions no longer match between the two lists. The position passed in is returned
     * unchanged.
     */
    public int removeView(ViewPager pager, int position) {
        pager.setAdapter(null);
        mPagerItemViewList.remove(position);
        pager.setAdapter(this);

        return position;
    }

    public View getView(int position){
        return mPagerItemViewList.get(position);
    }

    @Override
    public int getItemPosition (Object object) {
        // Returning POSITION_NONE for every page makes the pager destroy and recreate all pages on
        // each data-set change.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Counts cards, not relationships, so after removeView this is smaller than the
        // relationship list.
        return mPagerItemViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the card view itself, as returned by instantiateItem.
        return view == object;
    }

    public void setOnItemButtonsClickListener(OnItemButtonsClickListener onItemButtonsClickListener){
        mOnItemButtonsClickListener = onItemButtonsClickListener;
    }
}
