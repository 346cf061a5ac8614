package com.weldetro.smartset.base.view

/**
 * Marker for the views that a BasePresenter attaches to.
 */
interface IBaseView
