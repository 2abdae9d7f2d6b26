package host;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent;
import com.telratix.loopdandroid.util.TutorialManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Base of the people tests (contacts, messages, discovery): a returning user who has seen the
 * tutorials, and the menu pages of a signed-in user.
 */
public abstract class PeopleTest extends AppTest {
    // The seed's pages as the menu lists them for a signed-in user.
    protected static final int CONTACTS_PAGE = 5;
    protected static final int MESSAGES_PAGE = 6;
    protected static final int NOTES_PAGE = 7;
    protected static final int VIP_PAGE = 8;

    @Before
    public void tutorialsSeen() {
        TutorialManager.getInstance(RuntimeEnvironment.getApplication()).setAllFinished();
    }

    /** Opens the menu and picks the page, as a tap on its preview does. */
    protected void openPage(int index) {
        click(R.id.menuTabMenuButton);
        settle(500);
        EventBus.getDefault().post(new MenuItemSelectedEvent(index));
        settle(500);
    }

    /** The items of a list or grid's adapter that are of this type (headers and footers left out). */
    protected static <T> List<T> items(AdapterView<?> list, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (type.isInstance(item)) {
                result.add(type.cast(item));
            }
        }
        return result;
    }

    /** The list's cell that shows this text in one of its text views, or null. */
    protected static View cellWith(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void tap(AdapterView<?> list, View cell) {
        settle(600); // past the lists' debounce
        list.performItemClick(cell, list.getPositionForView(cell), 0);
        step();
    }

    protected void longPress(AdapterView<?> list, View cell) {
        list.getOnItemLongClickListener().onItemLongClick(list, cell, list.getPositionForView(cell), 0);
        step();
    }

    /** The dialog fragment shown under this tag once its view is up, after its opening animation. */
    protected View awaitDialog(String tag) {
        await(tag, () -> {
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null;
        });
        settle(800);
        return ((DialogFragment) ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** The view of a profile page's card, or null: the cards are the page's own fragments. */
    protected View card(String page, String tag) {
        Fragment profile = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag(page);
        Fragment card = profile == null ? null : profile.getChildFragmentManager().findFragmentByTag(tag);
        return card == null ? null : card.getView();
    }

    /** The user allows what the app just asked for. */
    protected void grantAskedPermission() {
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        step();
    }

    protected OtherUser other(String email, String password) {
        return OtherUser.signIn(server().port(), email, password);
    }
}
