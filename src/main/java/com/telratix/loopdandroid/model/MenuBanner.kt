/*
 * Holds one banner's image string and link string, both mutable.
 */
package com.telratix.loopdandroid.model

data class MenuBanner(var image: String, var link: String)
