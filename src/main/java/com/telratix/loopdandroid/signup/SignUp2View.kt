/*
 * Lists the UI operations the sign-up presenter can drive on its page: loading and hint states,
 * email and name errors with optional shake, image picking, cropping and display, terms link, and
 * navigation onward.
 */
package com.telratix.loopdandroid.signup

import android.graphics.Bitmap
import android.net.Uri

import com.telratix.loopdandroid.base.BasePageView

interface SignUp2View : BasePageView {
    fun navigateToMainPage()
    fun updateProfileImageView(bitmap: Bitmap)
    fun hideEmailCheckingView()
    fun showEmailCheckingView()
    fun showEmailHint(hintText: String)
    fun hideFullNameHint()
    /**
     * Both defaults apply: a call with no arguments neither shakes nor changes the hint text.
     */
    fun showErrorEmail(hintText: String? = null, shake : Boolean = false)
    fun showErrorFullName(hintText: String?, shake : Boolean = false)
    fun showImageCropPage(selectedImageUri: Uri, outputUri: Uri)
    fun showPickImagePage(outputFileUri: Uri, requestCode: Int)
    fun openTermsOfServiceWebsite()

}
