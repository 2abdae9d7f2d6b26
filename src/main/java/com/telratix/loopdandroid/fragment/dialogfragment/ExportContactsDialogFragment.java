/*
 * Exports the user's contacts to a CSV file and passes it to a send intent so it can be mailed. A
 * tap on the email button shows the loading view and fetches notes through UserService. On success
 * it reads relationships from the local contacts database and writes one row per relationship,
 * with the matching note text. The optional email and phone columns depend on the app config
 * flags, and the header and each row are built from the same two booleans so the columns line up.
 * On success the dialog is dismissed before the intent starts; any exception is logged and
 * reported with a toast.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.model.ContactNote;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.opencsv.CSVWriter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

public class ExportContactsDialogFragment extends BlurDialogFragment {
    public static final String TAG = "ExportContactsDialogFragment";

    /**
     * Set in onCreate by the injection component, and null before that.
     */
    @Inject
    UserService mUserService;

    public static ExportContactsDialogFragment newInstance() {
        return new ExportContactsDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click can reach mUserService.
        UserServiceComponent.Initializer.init().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_export_contacts, container, false);
        ButterKnife.bind(this, rootLayout);
        setCloseButtonClickListener(rootLayout, TAG);
        return rootLayout;
    }

    @OnClick(R.id.email_button)
    public void onEmailButtonClick() {
        // The loading view stays up until exportContacts finishes or the notes request fails.
        showLoadingView();
        loadNotesAndExportContactsThroughEmail();
    }


    private void loadNotesAndExportContactsThroughEmail() {
        mUserService.getNotes(new RestCallback<List<ContactNote>>() {
            @Override
            public void success(final List<ContactNote> notes, final Response response) {
                Logger.d("getNotes success");
                // Notes come from the server response, while the relationships come from the local
                // contacts realm.
                final List<UserRelationship> userRelationships = mUserService.findUserRelationshipsFromDB(DbHandler.getInstance().getContactsRealm());
                exportContacts(userRelationships, notes);
            }

            @Override
            public void failure(final RestError restError) {
                Logger.e("getNotes error: " + restError);
                toast(restError);
                // The failure path must hide the loading view itself, because exportContacts is
                // never reached.
                dismissLoadingView();
            }
        });
    }

    private void exportContacts(final List<UserRelationship> userRelationships, final List<ContactNote> notes) {
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filename = "ContactsExport.csv";
        // The file name is fixed, so each export replaces the previous file at the root of
        // external storage.
        String filePath = baseDir + File.separator + filename;

        File f = new File(filePath);
        CSVWriter writer = null;
        try {

            // File exist
            if (f.exists() && !f.isDirectory()) {
                // Passing append=false truncates the existing file. The else branch's
                // FileWriter(String) also starts from an empty file, so both branches overwrite.
                FileWriter mFileWriter = new FileWriter(filePath, false);
                writer = new CSVWriter(mFileWriter);
            } else {
                writer = new CSVWriter(new FileWriter(filePath));
            }


            // Both flags stay false when the config is null. Rows then leave out email and phone,
            // and no header row is written.
            boolean isEnableEmail = false;
            boolean isEnablePhone = false;

            if(TelratixApplication.getAppConfigs() != null) {
                String[] title;
                // Example: email on and phone off selects NAME, EMAIL, TITLE, COMPANY, STATUS,
                // NOTE and sets only isEnableEmail. generateCsvContactRow then puts the email in
                // the second column to match.
                if (TelratixApplication.getAppConfigs().getEnableUserEmail()
                        && TelratixApplication.getAppConfigs().getEnableUserPhone()) {
                    title = new String[]{"NAME", "EMAIL", "PHONE", "TITLE", "COMPANY", "STATUS", "NOTE"};
                    isEnableEmail = true;
                    isEnablePhone = true;
                } else {
                    if (TelratixApplication.getAppConfigs().getEnableUserEmail()) {
                        title = new String[]{"NAME", "EMAIL", "TITLE", "COMPANY", "STATUS", "NOTE"};
                        isEnableEmail = true;
                    } else if (TelratixApplication.getAppConfigs().getEnableUserPhone()) {
                        title = new String[]{"NAME", "PHONE", "TITLE", "COMPANY", "STATUS", "NOTE"};
                        isEnablePhone = true;
                    } else {
                        title = new String[]{"NAME", "TITLE", "COMPANY", "STATUS", "NOTE"};
                    }
                }
                writer.writeNext(title);
            }

            for (int i = 0; i < userRelationships.size(); i ++) {
                String[] content = generateCsvContactRow(userRelationships.get(i), notes, isEnableEmail, isEnablePhone);
                writer.writeNext(content);
            }
            // Closing flushes the rows to disk before the file is attached to the intent.
            writer.close();

            // The dialog is dismissed only on success; on failure it stays open and shows the
            // toast.
            dismiss();

            sendMail(f);

        } catch (Exception e) {
            Logger.e(e, "exportContacts error: " + e.getMessage());
            // Also closes the writer on the error path; a failure while closing is only logged, so
            // the toast below still shows.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception closeError) {
                    Logger.e(closeError, "exportContacts close error: " + closeError.getMessage());
                }
            }
            toast(R.string.error_unknown);
        }
        // Runs on both the success and the error path.
        dismissLoadingView();
    }

    /**
     * Builds one CSV row in header order: name, optional email, optional phone, title, company,
     * status and note. Null values become empty strings, so every row has as many cells as the
     * header.
     */
    private String[] generateCsvContactRow(UserRelationship userRalationship, List<ContactNote> notes, boolean isEnableEmail, boolean isEnablePhone) {
        ContactNote note = null;
        UserInfo userInfo = userRalationship.getUserInfo();

        // The first note whose related user id matches this contact's id is used. With no match
        // the note cell is empty.
        for(ContactNote aNote : notes) {
            if(aNote.getRelatedUser().getUserId() == userInfo.getUserId()) {
                note = aNote;
                break;
            }
        }

        List<String> content = new ArrayList<>();

        // Name
        if(userInfo.getFullName() != null) {
            content.add(userInfo.getFullName());
        } else {
            content.add("");
        }

        // Email
        if(isEnableEmail) {
            if(userInfo.getEmail() != null) {
                content.add(userInfo.getEmail());
            } else {
                content.add("");
            }
        }

        // Phone
        if(isEnablePhone) {
            if(userInfo.getTelephone() != null) {
                content.add(userInfo.getTelephone());
            } else {
                content.add("");
            }
        }

        // Title
        if(userInfo.getTitle() != null) {
            content.add(userInfo.getTitle());
        } else {
            content.add("");
        }

        // Company
        if(userInfo.getOrganization() != null) {
            content.add(userInfo.getOrganization());
        } else {
            content.add("");
        }

        // Status
        if(userInfo.getStatus() != null) {
            content.add(userInfo.getStatus());
        } else {
            content.add("");
        }

        // Note
        if(note != null && note.getText() != null) {
            content.add(note.getText());
        } else {
            content.add("");
        }

        return content.toArray(new String[content.size()]);
    }

    private void sendMail(File file) {
        // Attaches the CSV as a file Uri with type text/csv. The receiving app is resolved by the
        // system from the ACTION_SEND intent.
        Uri u = Uri.fromFile(file);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Telratix contacts export");
        sendIntent.putExtra(Intent.EXTRA_STREAM, u);
        sendIntent.setType("text/csv");
        startActivity(sendIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics page event on every resume.
        FlurryAgent.logEvent("ExportContactsPage", new FlurryParamBuilder().create());
    }
}
