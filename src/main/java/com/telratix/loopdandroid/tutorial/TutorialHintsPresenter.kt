/*
 * Marker presenter contract for the tutorial hints page; it declares no members.
 */
package com.telratix.loopdandroid.tutorial

interface TutorialHintsPresenter
