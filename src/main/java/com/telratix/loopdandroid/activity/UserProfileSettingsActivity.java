/*
 * Hosts the profile settings fragment and runs two flows for it: picking an avatar picture and
 * connecting a LinkedIn account. startPickImageIntent builds one chooser mixing camera apps and
 * gallery pickers. Its SELECT_PICTURE result is turned upright by EXIF or media store orientation,
 * scaled down, saved to the media store when changed, and then sent to a square crop. The crop
 * result is decoded and handed to the fragment. The fields mOutputFileUri, sdImageMainDirectory
 * and cameraUri carry the temporary file and any saved copy across these results so they can be
 * deleted after the crop finishes or any request is cancelled.
 */
package com.telratix.loopdandroid.activity;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.base.BaseActivity;
import com.telratix.loopdandroid.fragment.UserProfileSettingsFragment;
import com.telratix.loopdandroid.model.linkedin.LinkedInProfile;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserProfileSettingsActivity extends BaseActivity {
    public static final String TAG = UserProfileSettingsActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell the LinkedIn result from the picture-source
     * result; the crop result arrives under Crop.REQUEST_CROP instead.
     */
    private static final int LINKEDIN_ACTIVITY_REQUEST_CODE = 1;
    private static final int SELECT_PICTURE = 2;
    private UserProfileSettingsFragment mUserProfileSettingsFragment;
    /**
     * Despite its name this is the camera's target photo file, not a directory; it is deleted once
     * a crop succeeds or any request is cancelled.
     */
    File sdImageMainDirectory;
    private Uri mOutputFileUri;
    /**
     * The URI of the image that was sent to cropping when it is a camera file or a rotated copy
     * this activity saved, kept so that copy can be removed from the media store afterwards.
     */
    private Uri cameraUri = null;
    private Uri selectedImageUri;

    /**
     * Set on each SELECT_PICTURE result and read only within that same result.
     */
    private boolean isCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_settings);
        // The theme's primary colour is cast to int before it is used as the background.
        setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by its tag before a new one is created.
        mUserProfileSettingsFragment = (UserProfileSettingsFragment) getSupportFragmentManager().findFragmentByTag("UserProfileSettingsFragment");
        if (mUserProfileSettingsFragment == null)
            mUserProfileSettingsFragment = UserProfileSettingsFragment.newInstance();

        // The fragment is added only on a fresh start; adding it again after a restore would stack
        // a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, mUserProfileSettingsFragment, "UserProfileSettingsFragment")
                    .commit();
        } else {
            // The camera may write its photo while this activity is gone.
            mOutputFileUri = savedInstanceState.getParcelable("mOutputFileUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mOutputFileUri survives recreation; sdImageMainDirectory and cameraUri start out
        // null again in a new instance.
        outState.putParcelable("mOutputFileUri", mOutputFileUri);
    }

    /**
     * Opens one chooser that offers every camera app plus any gallery picker. Camera apps write to
     * mOutputFileUri, a fresh file named img_<millis>.jpg under telratixTemp.
     */
    public void startPickImageIntent() {
        // Determine Uri of camera image to save.
        File root = new File(Environment.getExternalStorageDirectory() + File.separator + "telratixTemp" + File.separator);
        root.mkdirs();
        // The current time in milliseconds names the file, so each call gets a new file and does
        // not overwrite an earlier photo.
        String fname = "img_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Logger.d("mOutputFileUri file name: " + fname);
        sdImageMainDirectory = new File(root, fname);
        Logger.d("mOutputFileUri file name: " + root + fname);

        mOutputFileUri = Uri.fromFile(sdImageMainDirectory);
        Logger.d("mOutputFileUri: " + mOutputFileUri);

        // Camera.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // Each activity that can handle image capture gets its own explicit intent, so the chooser
        // shows every camera app separately, each told to write into mOutputFileUri.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputFileUri);
            cameraIntents.add(intent);
        }

        // Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, SELECT_PICTURE);
    }

    public void openLinkedInOAuthActivity() {
        Logger.d("start login with linkedin");

        Intent intent = new Intent(this, LinkedInOAuthActivity.class);

        startActivityForResult(intent, LINKEDIN_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Both camera and gallery results arrive under SELECT_PICTURE because they share one
            // chooser, so the source is inferred below.
            if (requestCode == SELECT_PICTURE) {
                Bitmap bitmap = null;

                Logger.d("SELECT_PICTURE RESULT_OK");

                // A result with no intent, or one whose action is image capture, is treated as a
                // camera shot whose photo sits at mOutputFileUri.
                if (data == null) {
                    isCamera = true;
                } else {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                Logger.d("isCamera: " + isCamera);

                if (isCamera) {
                    selectedImageUri = mOutputFileUri;

                    if (selectedImageUri != null) {
                        ExifInterface exif = null;
                        try {
                            // ExifInterface reads from a filesystem path, which works here because
                            // mOutputFileUri is always built with Uri.fromFile.
                            exif = new ExifInterface(selectedImageUri.getPath());
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            // ORIENTATION_NORMAL is 1, so this branch also runs for upright
                            // photos: exifToDegrees gives 0, and the photo is still scaled and
                            // saved as a copy.
                            if (orientation != 0f) {
                                int angle = exifToDegrees(orientation);

                                Matrix mat = new Matrix();
                                mat.preRotate(angle);

                                Bitmap photo = null;
                                try {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // A sample size of 2 decodes at half width and half height;
                                    // for example, a 4000x3000 photo decodes to 2000x1500.
                                    options.inSampleSize = 2;
                                    AssetFileDescriptor fileDescriptor = TelratixApplication.getAppContext().getContentResolver().openAssetFileDescriptor(selectedImageUri, "r");
                                    photo = BitmapFactory.decodeFileDescriptor( fileDescriptor.getFileDescriptor(), null, options);
                                    fileDescriptor.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                float scale = .75f;
                                // postScale after preRotate means the image is rotated first and
                                // then scaled; a 2000x1500 decode rotated 90 degrees becomes
                                // 1500x2000, and then 1125x1500.
                                mat.postScale(scale, scale);
                                if (photo != null) {
                                    bitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), mat, true);
                                    // The adjusted bitmap is inserted into the media store, and
                                    // the crop then reads that content URI instead of the original
                                    // file.
                                    selectedImageUri = getImageUri(bitmap);
                                }
                                Logger.d("getImageUri , adjustedBitmap): " + selectedImageUri);
                            }
                            // Whatever URI is about to be cropped is recorded here, whether it is
                            // a saved copy or the camera file itself, so cleanup can reach it.
                            cameraUri = selectedImageUri;
                            Logger.d("check image orientation, rotate and save");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // For a gallery pick, the chosen image is the data URI of the returned intent.
                    selectedImageUri = data == null ? null : data.getData();

                    Logger.d("NOT CAMERA selectedImageUri: " + selectedImageUri);

                    if (selectedImageUri != null) {
                        Logger.d("check album picture orientation : " + selectedImageUri);

                        int orientation = 0;
                        try {
                            // Any failure in the orientation lookup leaves the value at 0, so the
                            // image is cropped as it is.
                            orientation = UserProfileSettingsActivity.getOrientation(selectedImageUri);
                        } catch (Exception e) {
                            Logger.e(e, "get picture onActivityResult getOrientation");
                        }

                        Logger.d("orientation: " + orientation);
                        // The media store value is already in degrees; 0, and the -1 that
                        // getOrientation returns when it finds no single row, both skip rotation.
                        if (orientation > 0) {
                            Matrix mat = new Matrix();
                            mat.preRotate(orientation);

                            Bitmap photo = null;
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                AssetFileDescriptor fileDescriptor = TelratixApplication.getAppContext().getContentResolver().openAssetFileDescriptor(selectedImageUri, "r");
                                photo = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
                                fileDescriptor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            float scale = .75f;
                            mat.postScale(scale, scale);
                            if (photo != null) {
                                bitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), mat, true);
                                selectedImageUri = getImageUri(bitmap);
                                // cameraUri is set only when a rotated copy was saved, so an
                                // unchanged gallery image is never deleted during cleanup.
                                cameraUri = selectedImageUri;
                            }
                            Logger.d("check image orientation, rotate and save");
                        }
                    } else {
                        //strange camera issue
                        selectedImageUri = mOutputFileUri;
                        Logger.d("STRANGE CAMERA selectedImageUri: " + selectedImageUri);

                        // This fallback handles a result that has an intent but no data URI; the
                        // photo is then looked for at the camera target file.
                        if (selectedImageUri.getScheme().equals("file")) {
                            ExifInterface exif = null;
                            try {
                                exif = new ExifInterface(selectedImageUri.getPath());
                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                if (orientation != 0f) {
                                    int angle = exifToDegrees(orientation);

                                    Matrix mat = new Matrix();
                                    mat.preRotate(angle);

                                    Bitmap photo = null;
                                    try {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;
                                        AssetFileDescriptor fileDescriptor = TelratixApplication.getAppContext().getContentResolver().openAssetFileDescriptor(selectedImageUri, "r");
                                        photo = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
                                        fileDescriptor.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    float scale = .75f;
                                    mat.postScale(scale, scale);
                                    if (photo != null) {
                                        bitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), mat, true);
                                        selectedImageUri = getImageUri(bitmap);
                                    }
                                    Logger.d("getImageUri , adjustedBitmap): " + selectedImageUri);
                                }
                                cameraUri = selectedImageUri;
                                Logger.d("check image orientation, rotate and save");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                // The crop always writes to the same cache file, named cropped, so each new crop
                // replaces the previous one.
                Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
                if (selectedImageUri != null) {
                    Logger.d("start intent Crop with selectedImageUri: " + selectedImageUri);
                    new Crop(selectedImageUri).output(outputUri).asSquare().start(UserProfileSettingsActivity.this);
                } else {
                    Logger.e("selectedImageUri null");
                    toast("Something wrong... use other app to take picture");
                }
            } else if (requestCode == Crop.REQUEST_CROP) {
                Bitmap bitmap = null;
                try {
                    // The cropped square is read back from the output URI that the crop activity
                    // returns.
                    bitmap = MediaStore.Images.Media.getBitmap(TelratixApplication.getAppContext().getContentResolver(), Crop.getOutput(data));
                } catch (IOException e) {
                    Logger.e("startPickImageIntent MediaStore.Images.Media.getBitmap error" + e);
                }

                if (bitmap != null) {
                    if (mUserProfileSettingsFragment != null)
                        mUserProfileSettingsFragment.updateUserAvatarImage(bitmap);
                    //delete file from external storage
                    if (sdImageMainDirectory != null && sdImageMainDirectory.exists()) sdImageMainDirectory.delete();
                    //delete image from gallery
                    if (cameraUri != null && cameraUri.getScheme().equals("content")){
                        TelratixApplication.getAppContext().getContentResolver().delete(cameraUri, null, null);
                        cameraUri = null;
                    }
                    Logger.d("cameraUri : " + cameraUri);

                    if (cameraUri != null && cameraUri.getScheme().equals("file")) {
                        Logger.d("cameraUri : " + cameraUri.getPath());
                        // getImageContentUri inserts a media store row when the path has none; the
                        // file is already deleted, so the row found or added is removed again.
                        Uri staleUri = getImageContentUri(cameraUri.getPath());
                        Logger.d("cameraUri : " + staleUri);
                        if (staleUri != null)
                            TelratixApplication.getAppContext().getContentResolver().delete(staleUri, null, null);
                        cameraUri = null;
                    }

                } else {
                    Logger.e("startPickImageIntent get bitmap null");
                }
            } else if (requestCode == LINKEDIN_ACTIVITY_REQUEST_CODE) {
                // The profile comes back as JSON under the extra key LinkedInOAuthActivity and is
                // parsed with Gson.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String extra = extras.getString("LinkedInOAuthActivity");

                    LinkedInProfile user = TelratixApplication.GSON.fromJson(extra, LinkedInProfile.class);
                    if (mUserProfileSettingsFragment != null)
                        mUserProfileSettingsFragment.connectToLinkedIn(user);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Logger.d("CANCELED : " + cameraUri);
            if (sdImageMainDirectory != null && sdImageMainDirectory.exists()) sdImageMainDirectory.delete();
            //delete image from gallery
            if (cameraUri != null && cameraUri.getScheme().equals("content")){
                TelratixApplication.getAppContext().getContentResolver().delete(cameraUri, null, null);
                cameraUri = null;
            }

            // A file-scheme cameraUri is only cleared here, without the media store lookup that
            // the crop path does.
            if (cameraUri != null && cameraUri.getScheme().equals("file")){
                cameraUri = null;
            }

        }
    }


    /**
     * Reads the media store orientation column in degrees for a content URI, or for a file URI
     * after mapping its path with getImageContentUri, which may insert a row. It returns -1 unless
     * exactly one row matches, and 0 for any other scheme.
     */
    public static int getOrientation(Uri photoUri) throws Exception {
        int result = 0;
        if (photoUri.getScheme().equals("content")) {
            Cursor c = TelratixApplication.getAppContext().getContentResolver().query(photoUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (c.getCount() != 1) {
                c.close();
                return -1;
            }
            c.moveToFirst();
            result = c.getInt(0);
            c.close();
        }else if (photoUri.getScheme().equals("file")) {

            Cursor c = TelratixApplication.getAppContext().getContentResolver().query(getImageContentUri(photoUri.getPath()), new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (c.getCount() != 1) {
                c.close();
                return -1;
            }
            c.moveToFirst();
            result = c.getInt(0);
            c.close();
        }

        return result;
    }

    public static Uri getImageContentUri(String absPath) {
        Cursor cursor = TelratixApplication.getAppContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{absPath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // not yet in the media store: insert it
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absPath);
            return TelratixApplication.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Saves the bitmap as a new media store image titled Title and returns the content URI that
     * insertImage reports as a string.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(TelratixApplication.getAppContext().getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Only the three pure rotation tags map to degrees; normal, undefined and all flip or
     * transpose values give 0.
     */
    private int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so returning from the camera, gallery, crop or LinkedIn
        // screens logs the page view again.
        FlurryAgent.logEvent("ProfileSettingsPage", new FlurryParamBuilder().create());
    }
}
