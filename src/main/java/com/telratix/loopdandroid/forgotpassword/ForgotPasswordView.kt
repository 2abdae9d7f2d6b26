/*
 * Adds nothing to BasePageView; the presenter uses its toast and loading-view methods.
 */
package com.telratix.loopdandroid.forgotpassword

import com.telratix.loopdandroid.base.BasePageView

interface ForgotPasswordView : BasePageView
