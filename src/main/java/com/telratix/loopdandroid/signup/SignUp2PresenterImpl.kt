/*
 * Drives the second sign-up screen, turning view events into field checks, a registration call, an
 * optional avatar upload and navigation. Picking a photo runs in a fixed order: a storage
 * permission check, then the picker, then the SELECT_PICTURE result, which opens the cropper, then
 * the Crop.REQUEST_CROP result, which stores the bitmap. Two fields carry state across these
 * steps: outputFileUri is set before the picker and read when its result comes back, and
 * avatarBitmap is set after cropping and read only once registration succeeds. A single
 * RestCallback serves both the regular and the Twitter registration paths, and its success starts
 * the upload chain.
 */
package com.telratix.loopdandroid.signup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Patterns

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.RestCallback
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse
import com.telratix.loopdandroid.api.model.TwitterUserParams
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.model.User
import com.telratix.loopdandroid.model.UserInfo
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.ErrorCodeConverter
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger
import com.soundcloud.android.crop.Crop

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

import retrofit.client.Response

/**
 * Second sign-up step: validates the name (and, in Twitter mode, the email), registers the account,
 * which signs the user in, uploads the cropped avatar if one was picked, then opens the main page.
 */
class SignUp2PresenterImpl(val signUp2View: SignUp2View) : SignUp2Presenter {

    /**
     * Both services are filled in by the init block; reading either before injection would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eventService: EventService

    @Inject
    lateinit var userService: UserService

    /**
     * Where a camera app writes its photo; a fresh file per pick.
     */
    private var outputFileUri: Uri? = null

    /**
     * The cropped avatar, uploaded once the account exists.
     */
    private var avatarBitmap: Bitmap? = null

    init {
        // Injection runs in init so the services are ready before any view callback can reach
        // them.
        EventServiceComponent.Initializer.init().inject(this)
    }

    override fun onEmailEditTextUnfocused(email: String) {
        // An untouched field is not judged yet.
        if (email.isEmpty()) {
            return
        }
        // Passing false shows a format error without the shake, so only a well-formed address
        // reaches the server check.
        if (checkEmailFormat(email, false)) {
            signUp2View.showEmailCheckingView()
            eventService.checkIsEmailValidForRegister(email.trim(), object : RestCallback<SimpleStringResultResponse>() {
                override fun success(result: SimpleStringResultResponse?, response: Response) {
                    signUp2View.hideEmailCheckingView()
                }

                override fun failure(restError: RestError) {
                    Logger.w("checkIsEmailValidForRegister error: " + restError)
                    // The server's error code is turned into readable text by the converter rather
                    // than shown raw.
                    signUp2View.showErrorEmail(ErrorCodeConverter.getInstance(TelratixApplication.getAppContext())
                            .convertErrorCode(restError))
                }
            })
        }
    }

    override fun afterFullNameChanged(fullname: String) {
        // A blank name does not bring the hint back here; it is only reported as an error by
        // validateAndRegister.
        if (fullname.trim().isNotEmpty()) {
            signUp2View.hideFullNameHint()
        }
    }

    override fun validateAndRegister(email: String?, password: String?, twitterUserParams: TwitterUserParams?,
                                     registerMode: Int, fullname: String, title: String, company: String) {
        // Both conditions are needed: Twitter mode with null params falls through to the regular
        // path, which builds a User from the email and password.
        val isTwitterMode = registerMode == SignUp2Activity.REGISTRATION_MODE_TWITTER && twitterUserParams != null
        // In regular mode the email was checked on the first step.
        if (isTwitterMode && !checkEmailFormat(email ?: "", true)) {
            return
        }
        if (fullname.trim().isEmpty()) {
            signUp2View.showErrorFullName(TelratixApplication.getResString(R.string.full_name_empty_hint), true)
            return
        }

        // The server splits the full name into first and last name.
        val userInfo = twitterUserParams?.userInfo ?: UserInfo()
        // In Twitter mode the params' own userInfo is edited in place, so any fields other than
        // these four keep their Twitter values.
        userInfo.fullName = fullname.trim()
        userInfo.title = title.trim()
        userInfo.organization = company.trim()
        // A null email stays null here instead of becoming an empty string.
        userInfo.email = email?.trim()

        signUp2View.showLoadingView()
        // Failure only dismisses the loader and shows a toast, so the form stays filled and the
        // user can retry.
        val callback = object : RestCallback<User>() {
            override fun success(user: User, response: Response) {
                Logger.i("Register succeeded")
                // The new user is signed in now; the menu previews of an earlier user go.
                TelratixApplication.clearUserState()
                uploadAvatarThenNavigateToMainPage()
            }

            override fun failure(restError: RestError) {
                Logger.e("Register failed: " + restError)
                signUp2View.toast(restError)
                signUp2View.dismissLoadingView()
            }
        }

        if (isTwitterMode) {
            // isTwitterMode already implies non-null params; assigning back covers the case where
            // the params had no userInfo and a fresh one was made.
            twitterUserParams!!.userInfo = userInfo
            userService.twitterRegister(twitterUserParams, TelratixApplication.getInstallationId(), callback)
        } else {
            val user = User()
            user.email = email?.trim()
            // The password is sent as typed; only the email is trimmed.
            user.password = password
            user.eventId = TelratixApplication.getEventId()
            user.userInfo = userInfo
            userService.register(user, TelratixApplication.getInstallationId(), callback)
        }
    }

    /**
     * An avatar that fails to upload does not undo the registration: the failure is shown and the
     * main page opens all the same.
     */
    private fun uploadAvatarThenNavigateToMainPage() {
        val bitmap = avatarBitmap
        // A missing avatar and a failed save (saveAvatarToFile returns null) take the same path:
        // no upload, straight to the main page.
        val file = if (bitmap != null) saveAvatarToFile(bitmap) else null
        if (file == null) {
            signUp2View.dismissLoadingView()
            signUp2View.navigateToMainPage()
            return
        }

        userService.uploadFile(file, object : RestCallback<SimpleStringResultResponse>() {
            override fun success(result: SimpleStringResultResponse?, response: Response) {
                Logger.d("uploadFile succeed")
                // The temporary JPEG is deleted on both outcomes, so only one upload file exists
                // at a time.
                file.delete()
                // The answer is the new avatar's URL; the stored user takes it, so the main page
                // shows it.
                val user = userService.getCurrentUser()
                val avatar = result?.result
                // If there is no stored user or the result is empty, the local copy is left
                // unchanged and the page still opens.
                if (user?.userInfo != null && avatar != null) {
                    user.userInfo.avatar = avatar
                    userService.saveUserLocally(user)
                }
                signUp2View.dismissLoadingView()
                signUp2View.navigateToMainPage()
            }

            override fun failure(restError: RestError) {
                Logger.e("uploadFile error: " + restError)
                file.delete()
                signUp2View.toast(restError)
                signUp2View.dismissLoadingView()
                signUp2View.navigateToMainPage()
            }
        })
    }

    private fun saveAvatarToFile(bitmap: Bitmap): File? {
        // The fixed name means each save overwrites the previous upload file.
        val file = File(TelratixApplication.getAppContext().cacheDir, "avatar_upload.jpg")
        return try {
            // use closes the stream even if compress throws; quality 90 on the 0–100 JPEG scale.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file
        } catch (e: IOException) {
            Logger.e(e, "saveAvatarToFile error")
            null
        }
    }

    override fun updateProfilePicture() {
        // Camera apps write the photo to external storage.
        if (signUp2View.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPickImagePage()
        } else {
            signUp2View.showPermissionRequestDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun showPickImagePage() {
        // mkdirs returns false when the folder already exists, which is fine because the result is
        // ignored.
        val root = File(Environment.getExternalStorageDirectory().toString() + File.separator + "telratixTemp" + File.separator)
        root.mkdirs()
        // The millisecond timestamp gives each pick a distinct file, so an older photo is never
        // reused by mistake.
        val uri = Uri.fromFile(File(root, "img_" + System.currentTimeMillis() + ".jpg"))
        outputFileUri = uri
        signUp2View.showPickImagePage(uri, SELECT_PICTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancel at either the picker or the crop stage removes the camera file.
        if (resultCode != Activity.RESULT_OK) {
            deleteCameraFile()
            return
        }

        when (requestCode) {
            SELECT_PICTURE -> {
                // A camera given EXTRA_OUTPUT may return no data; a gallery pick returns its Uri.
                val selectedImageUri = if (data != null && data.data != null && data.action != MediaStore.ACTION_IMAGE_CAPTURE)
                    data.data else outputFileUri
                // If neither the intent nor a stored camera Uri is available, nothing opens and
                // the error is only logged.
                if (selectedImageUri != null) {
                    // Fixed name in the cache dir, so each crop overwrites the previous result.
                    val outputUri = Uri.fromFile(File(TelratixApplication.getAppContext().cacheDir, "cropped"))
                    signUp2View.showImageCropPage(selectedImageUri, outputUri)
                } else {
                    Logger.e("selectedImageUri null")
                }
            }

            Crop.REQUEST_CROP -> {
                try {
                    // Crop.getOutput reads the output Uri back from the result intent; this is the
                    // cropped file written to the cache dir.
                    val bitmap = MediaStore.Images.Media.getBitmap(TelratixApplication.getAppContext().contentResolver, Crop.getOutput(data))
                    if (bitmap != null) {
                        avatarBitmap = bitmap
                        signUp2View.updateProfileImageView(bitmap)
                    }
                } catch (e: IOException) {
                    Logger.e("MediaStore.Images.Media.getBitmap error" + e)
                }
                // Runs whether or not decoding worked, so the camera photo never outlives the crop
                // step.
                deleteCameraFile()
            }
        }
    }

    private fun deleteCameraFile() {
        // After a gallery pick the camera Uri points to a file that was never written; delete then
        // just returns false.
        outputFileUri?.path?.let { File(it).delete() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only one permission is requested, so only the first result is checked; a denial leaves
        // the screen unchanged.
        if (requestCode == WRITE_EXTERNAL_STORAGE && grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPickImagePage()
        }
    }

    /**
     * Returns false, and shows why, for an empty email or one that is not an address.
     */
    private fun checkEmailFormat(email: String, shake: Boolean): Boolean {
        if (email.trim().isEmpty()) {
            signUp2View.showErrorEmail(TelratixApplication.getResString(R.string.type_email), shake)
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            signUp2View.showErrorEmail(TelratixApplication.getResString(R.string.email_invalid_hint), shake)
            return false
        }
        return true
    }

    override fun onResume() {
        // A page view is logged on every resume, not only the first.
        FlurryAgent.logEvent("SignUp2Page", FlurryParamBuilder().create())
    }

    companion object {
        /**
         * Both codes share onActivityResult's when with Crop.REQUEST_CROP, so the three must stay
         * distinct.
         */
        private const val SELECT_PICTURE = 2
        private const val WRITE_EXTERNAL_STORAGE = 3
    }
}
