/*
 * Presenter that only keeps a reference to its view and adds no behaviour.
 */
package com.telratix.loopdandroid.tutorial

class TutorialHintsPresenterImpl(val tutorialHintsView: TutorialHintsView) : TutorialHintsPresenter
